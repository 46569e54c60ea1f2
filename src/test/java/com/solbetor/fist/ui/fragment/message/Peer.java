package com.solbetor.fist.ui.fragment.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The other chat user: a bare websocket client logged in to the server stand-in, speaking the app's frames. */
class Peer extends WebSocketClient {
    final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
    private long seq;

    Peer(String username) throws Exception {
        super(new URI("ws://127.0.0.1:8300/im"));
        connectBlocking(5, TimeUnit.SECONDS);
        send("login", new JSONObject().fluentPut("username", username).fluentPut("password", "123456"));
        reply();
    }

    /** Sends a request as a binary frame: int32 length, then the JSON of the request. */
    void send(String action, JSONObject data) {
        byte[] json = new JSONObject().fluentPut("action", action).fluentPut("seqId", ++seq).fluentPut("data", data)
                .toJSONString().getBytes(StandardCharsets.UTF_8);
        send(ByteBuffer.allocate(4 + json.length).putInt(json.length).put(json).array());
    }

    JSONObject reply() throws InterruptedException {
        return next(false);
    }

    /** The next push (or reply), with its data parsed. */
    JSONObject next(boolean push) throws InterruptedException {
        while (true) {
            JSONObject f = frames.poll(10, TimeUnit.SECONDS);
            if (f == null) throw new AssertionError("no frame");
            if (f.getBooleanValue("push") == push) return JSON.parseObject(f.getString("data"));
        }
    }

    @Override
    public void onMessage(String message) {
        frames.add(JSON.parseObject(message));
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
