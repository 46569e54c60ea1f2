// Server stand-in: the websocket server at ws://chat.example:8300/im (login, heartbeat, sync, chat, pushes).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Requests come as binary frames (int32 length + JSON); replies and pushes go back as text frames. */
class Im extends WebSocketServer {
    final StubServer server;
    final Map<String, WebSocket> online = new ConcurrentHashMap<>();

    Im(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
    }

    Store store() { return server.store; }

    /** Sends a push to the user if connected; false when the user is offline. */
    boolean push(String userId, int msgType, JSONObject payload) {
        WebSocket ws = online.get(userId);
        if (ws == null || !ws.isOpen()) return false;
        ws.send(Store.o("push", true, "msgType", msgType, "data", JSON.toJSONString(payload)).toJSONString());
        return true;
    }

    @Override
    public void onMessage(WebSocket ws, ByteBuffer buf) {
        byte[] body = new byte[buf.getInt()];
        buf.get(body);
        JSONObject req = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        String action = req.getString("action");
        JSONObject child;
        try {
            synchronized (store()) {
                child = Store.o("code", 200, "msg", "成功", "data", handle(ws, action, req.getJSONObject("data")));
            }
        } catch (Store.Fail e) {
            child = Store.o("code", 500, "msg", e.getMessage());
        } catch (RuntimeException e) {
            StubServer.log("ws " + action + " failed: " + e);
            child = Store.o("code", 500, "msg", "服务器错误: " + e);
        }
        ws.send(Store.o("action", action, "seqId", req.get("seqId"), "push", false, "data", child.toJSONString()).toJSONString());
    }

    Object handle(WebSocket ws, String action, JSONObject d) {
        Store s = store();
        if ("heartbeat".equals(action)) return "pong";
        if ("login".equals(action)) {
            JSONObject u = s.userByName(d.getString("username"));
            if (u == null || !u.getString("password").equals(d.getString("password"))) throw new Store.Fail("用户名或密码错误");
            String uid = u.getString("id"), before = ws.getAttachment();
            if (before != null) online.remove(before, ws);
            ws.setAttachment(uid);
            online.put(uid, ws);
            u.put("lastLoginTime", Store.now());
            JSONObject a = s.userAsserts(uid);
            return Store.o("userId", uid, "name", u.get("nickname"), "avatar", u.get("avatar"), "balance", u.getDouble("balance"),
                    "selfResList", a.get("selfAssertsList"), "assertDtoList", a.get("investmentAssertList"));
        }
        String uid = ws.getAttachment();
        if (uid == null) throw new Store.Fail("请先登录");
        switch (action) {
            case "sync": return Store.o("notificationList", s.queued(uid, 5), "commentsInfos", s.queued(uid, 6), "chatList", s.queued(uid, 1, 2, 3, 4));
            case "sync_success":
                synchronized (s.queue) {
                    s.queue.remove(uid);
                }
                return "ok";
            case "text_msg": return chat(d, 1);
            case "image_msg": return chat(d, 2);
            case "file_msg": return chat(d, 3);
            case "audio_msg_action": return chat(d, 4);
        }
        throw new Store.Fail("未知指令: " + action);
    }

    /** Stores a chat message (and its file), then pushes it to the receiver or queues it for sync. */
    JSONObject chat(JSONObject d, int type) {
        Store s = store();
        JSONObject m = Store.copy(d);
        m.put("msgType", type);
        m.put("createTime", Store.now());
        String b64 = (String) m.remove("fileBase64");
        if (b64 != null) {
            String ext = String.valueOf(m.remove("fileExtension")).replaceFirst("^\\.", "");
            String name = "chat_" + s.id() + "." + ext;
            s.files.put(name, Base64.getMimeDecoder().decode(b64));
            m.put("fileUrl", name);
        }
        s.chats.add(m);
        s.deliver(m.getString("receiverId"), type, m);
        return m;
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) { }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        String uid = ws.getAttachment();
        if (uid != null) online.remove(uid, ws);
    }

    @Override
    public void onMessage(WebSocket ws, String message) { }

    @Override
    public void onError(WebSocket ws, Exception ex) { StubServer.log("ws error: " + ex); }

    @Override
    public void onStart() { StubServer.log("websocket listening on 127.0.0.1:" + getPort()); }
}
