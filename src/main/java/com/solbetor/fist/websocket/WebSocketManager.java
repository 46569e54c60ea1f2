/*
 * Keeps a single WebSocket connection to the chat server and carries request/reply traffic over
 * it. init or the reconnect task opens the socket asynchronously, and WsListener then drives the
 * state. A connect starts the heartbeat and, when a user is cached, authenticates; a connect error
 * or disconnect schedules a reconnect, and a disconnect first fails pending requests. sendReq
 * gives each request a rising sequence id, registers a timeout and a callback wrapper under it,
 * and sends a length-prefixed binary frame; onTextMessage matches replies by that id. mStatus
 * decides which actions sendReq lets through.
 */
package com.solbetor.fist.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.other.status.Action;
import com.solbetor.fist.pojo.socket.ChildResponseSocket;
import com.solbetor.fist.pojo.socket.RequestSocket;
import com.solbetor.fist.pojo.socket.ResponseSocket;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.NetConnectUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.websocket.common.CallbackWrapper;
import com.solbetor.fist.websocket.common.IAuthCallback;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.websocket.common.IHeartbeatCallback;
import com.solbetor.fist.websocket.common.IReconnectCallback;
import com.solbetor.fist.websocket.common.ITimeoutCallback;
import com.solbetor.fist.websocket.common.IWsCallback;
import com.solbetor.fist.websocket.common.WsStatus;
import com.solbetor.fist.websocket.serialize.Serializer;
import com.solbetor.fist.websocket.socket.AuthUtils;
import com.solbetor.fist.websocket.socket.HeartbeatUtils;
import com.solbetor.fist.websocket.socket.ReconnectUtils;
import com.solbetor.fist.websocket.socket.SyncDataUtils;
import com.solbetor.fist.websocket.socket.TimeoutUtils;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class WebSocketManager {

    /**
     * Connection timeout in milliseconds passed to createSocket: 15000 ms is 15 seconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    /**
     * Upper bound on outgoing frames the socket may queue, applied both in init and in the
     * reconnect task.
     */
    private static final int FRAME_QUEUE_SIZE = 5;

    // 请求超时时间
    private static final int REQUEST_TIMEOUT = 30 * 1000;

    /**
     * Endpoint used by both init and mReconnectTask, and also printed in the reconnect log line.
     */
    private static final String DEF_URL = "ws://chat.example:8300/im";

    /**
     * Current socket. init and mReconnectTask replace it, so sendReq and disconnect act on
     * whichever socket was created last.
     */
    private WebSocket ws;

    /**
     * Connection state holding WsStatus values or statuses handed over by the auth and reconnect
     * callbacks. sendReq reads it so that only login and heartbeat go out before authorization
     * succeeds.
     */
    private int mStatus ;

    /**
     * One listener instance is attached to every socket created, so events from any connection
     * update this same manager.
     */
    private WsListener mListener = new WsListener();

    /**
     * Sequence counter seeded with the uptime in milliseconds; getAndIncrement gives each request
     * a distinct id within the process, and that id is the key into callbacks.
     */
    private AtomicLong seqId = new AtomicLong(SystemClock.uptimeMillis());

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static WebSocketManager instance = new WebSocketManager();

    // 心跳周期时间
    private static final long HEARTBEAT_INTERVAL = 10 * 1000;

    // 心跳延迟时间
    private static final long  HEARTBEAT_DELAY = 30 * 1000;

    /**
     * Runs the periodic heartbeat task on its own thread, apart from request sending and timeouts.
     */
    private ScheduledExecutorService heartExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Handle to the running heartbeat schedule, kept so that a new connection can cancel the
     * previous one.
     */
    private ScheduledFuture heartbeatTask;

    /**
     * Thread handed to TimeoutUtils for scheduling per-request timeout tasks.
     */
    private ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * 请求发送队列
     */
    private ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    // 消息回调
    private Map<Long, CallbackWrapper> callbacks = new ConcurrentHashMap<>();

    // 已重连次数统计
    private int reconnectCount = 0;

    // 最大请求次数
    private static int maxReqCount ;

    // 心跳失败次数
    private int heartbeatFailCount = 0;

    /**
     * Main-thread handler, used to post the reconnect task after the delay ReconnectUtils chooses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private WebSocketManager() {

    }

    public static WebSocketManager getInstance() {
        return instance;
    }


    //初始化连接
    public void init() {
        // Starts connecting without blocking, and the listener reports the result later. The
        // status becomes CONNECTING before the outcome is known. An IOException from createSocket
        // is only printed, and the status is then left as it was.
        try {
            //连接
            WebSocketFactory factory = new WebSocketFactory();
            ws = factory.createSocket(DEF_URL, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(mListener)//添加回调监听
                    .connectAsynchronously();//异步连接
            setStatus(WsStatus.CONNECTING);//正在连接
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启同步数据, 登录成功后调用
     */
    public void startSyncData() {
        // Delegates to SyncDataUtils; the auth success callback in onConnected calls it.
        SyncDataUtils.delaySyncData();
    }

    /**
     * 开启心跳, 建立连接后调用
     */
    public void startHeartbeat() {

        // Each tick sends one heartbeat. A success resets heartbeatFailCount to zero, and each
        // failure increments it; once the count reaches maxReqCount, reconnect is called.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HeartbeatUtils.sendHeartbeat(new IHeartbeatCallback() {
                    @Override
                    public void heartbeatSucceedCallback() {
                        heartbeatFailCount = 0;
                        LogUtils.i("发送心跳成功");
                    }

                    @Override
                    public void heartbeatFailCallback() {
                        LogUtils.i("发送失败");
                        // 心跳失败捕捉
                        heartbeatFailCount++;
                        //断线, 开启重连
                        if (heartbeatFailCount >= maxReqCount) {

                            // The failure count is not reset here; the succeed callback,
                            // onConnectError or onDisconnected reset it.
                            reconnect();
                        }
                    }
                });
            }
        };
        // cancel(false) lets a heartbeat already running finish but stops further runs, so a
        // reconnect does not leave two schedules firing.
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);//取消上一次连接的心跳
        }
        // The first beat comes 30 s after scheduling, then one every 10 s; connecting at t=0 gives
        // beats at 30 s, 40 s, 50 s and so on.
        heartbeatTask = heartExecutorService.scheduleAtFixedRate(runnable, HEARTBEAT_DELAY, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);

    }

    /**
     * 发送请求(消息加入发送队列)
     * @param action 请求指令
     * @param req 请求的数据
     * @param callback 回调
     */
    public void sendReq(final String action, final Object req, final ICallback callback) {
        // Queued on a single-thread executor, so requests are built and sent one at a time, in
        // call order, off the caller's thread.
        requestExecutor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the default timeout of 30 seconds.
                sendReq(action, req, callback, REQUEST_TIMEOUT);
            }
        }));
    }

    /**
     * 发送请求
     * @param action 请求指令
     * @param req 请求的数据
     * @param callback 回调
     */
    public void sendReq(final String action, final Object req, final ICallback callback, final long requestTimeout) {
        // Public entry point: the attempt count starts at 1.
        sendReq(action, req, callback, requestTimeout, 1);
    }

    /**
     * 发送请求
     *
     * @param action 请求指令
     * @param req 请求的数据
     * @param callback 回调
     * @param timeout 超时时间
     * @param reqCount 请求次数, 防止无限重发
     * @param <T> 回调对象
     */
    private <T> void sendReq(final String action, final Object req, final ICallback callback, final long timeout, int reqCount) {
        // Fails at once when there is no network, before any sequence id is used or callback
        // registered.
        if (!NetConnectUtil.isNetConnect()) {
            callback.onFail("网络不可用");
            return;
        }

        LogUtils.i("请求发送的数据data====" + DateUtil.DateTimeToStr(new Date()) + "====="+ JSON.toJSONString(req));

        //当前状态需要为授权通过或者当前动作是登陆或心跳动作
        if (WsStatus.AUTH_SUCCESS != getStatus() && !action.equals("login") && !action.equals("heartbeat")) {
            // Any other action before authorization is refused through the callback, and nothing
            // is sent or registered.
            callback.onFail("用户授权失败");
        } else {
            // Each build uses up one sequence number. msgId comes from wall-clock milliseconds, so
            // two requests built in the same millisecond share a msgId while their seqIds still
            // differ.
            RequestSocket request = new RequestSocket.Builder<>()
                    .action(action)
                    .seqId(seqId.getAndIncrement())//请求序列号自增
                    .msgId(Long.toString(System.currentTimeMillis()))//消息ID
                    .reqCount(reqCount)
                    .data(req)//请求数据
                    .timestamp(DateUtil.getGreenwichDate())
                    .build();
            //添加超时任务
            ScheduledFuture timeoutControl = TimeoutUtils.enqueueTimeout(request.getSeqId(), timeout, callbacks, timeoutExecutor);
            // 请求发送代理回调
            IWsCallback proxyCallback = new IWsCallback() {
                // Adapts internal IWsCallback events to the caller's ICallback: success and error
                // pass straight through, with only the error message kept.
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccessd(result);
                }

                @Override
                public void onError(String msg, RequestSocket req, Action action) {
                    callback.onFail(msg);//请求错误回调
                }

                // On timeout, TimeoutUtils checks the request against maxReqCount. Past the limit
                // the caller gets a failure; within it, the retry is only logged here.
                @Override
                public void onTimeout(RequestSocket req, final String action) {
                    //发生超时开启重发
                    TimeoutUtils.timeoutHandle(req, new ITimeoutCallback() {
                        @Override
                        public void timeoutCountOverflow() {
                            callback.onFail("多次超时后重新发起链接");
                        }

                        @Override
                        public void timeoutCountWithin() {
                            LogUtils.i("发送没收到超时了,重新发送");
                        }
                    }, maxReqCount);//请求重试次数
                }
            };

            //添加超时回调管理
            callbacks.put(request.getSeqId(), new CallbackWrapper(proxyCallback, timeoutControl, action, request));
            // The Gson string is only logged; the bytes actually sent come from Serializer.DEFAULT
            // on the next lines.
            String jsonString = new Gson().toJson(request);
            LogUtils.i("请求发送的数据====" + DateUtil.DateTimeToStr(new Date()) + "====="+ jsonString);
            // The frame is a 4-byte big-endian length followed by the payload. For example, a
            // 120-byte payload gives a 124-byte array starting 0, 0, 0, 120.
            byte[] data = Serializer.DEFAULT.serialize(request);

            System.out.println("长度======="+data.length);
            //需要发送的对象的内容的长度
            int length = data.length;
            //发送的包总长度，length(int) + 实际内容长度
            ByteBuffer buffer = ByteBuffer.allocate(length+4);
            //写入实际内容长度
            buffer.putInt(length);
            //写入实际内容
            buffer.put(data);
            // array() returns the whole backing array, which is exactly length+4 bytes because
            // allocate sized it and the two writes fill it.
            byte[] needSend = buffer.array();
            // Sent on the current ws. The wrapper stays in callbacks so that onTextMessage can
            // match the reply by seqId.
            ws.sendBinary(needSend);//同过WebSocket长连接发送



        }
    }


    /**
     * 重连
     */
    public void reconnect() {
        // Passes the current count, socket and status to ReconnectUtils, which answers through the
        // callback. It either resets the count, or supplies a new status, attempt number and
        // delay, after which mReconnectTask is posted to the main thread with that delay.
        ReconnectUtils.reconnect(reconnectCount, ws, mStatus, new IReconnectCallback() {
            @Override
            public void resetReconnectCount() {
                // getInstance returns this same singleton, so this resets the field of this
                // manager.
                getInstance().reconnectCount = 0;//设置重连次数复位
            }

            @Override
            public void reconnectCallback(int status, int count, long delay) {
                //设置连接状态
                setStatus(status);
                //设置连接次数
                setReconnectCount(count);
                LogUtils.i("准备开始第" + count + "次重连" + ",重连间隔" + delay + " -- url:" + DEF_URL);
                // Posting with a delay spaces out the attempts; onConnected removes any post still
                // pending.
                mHandler.postDelayed(mReconnectTask, delay);//连接开启
            }
        });
    }

    /**
     * Written by init, the reconnect task, the listener, and the reconnect and auth callbacks.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    private int getStatus() {
        return mStatus;
    }

    /**
     * 设置重连次数
     */
    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    /**
     * 客户端断开连接
     */
    public void disconnect() {
        // The null check covers calls made before any socket exists. Closing an existing socket
        // reaches the listener's onDisconnected, which fails pending requests and calls reconnect.
        if (ws != null) {
            ws.disconnect();
        }
    }

    /**
     * 重连任务
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            // Builds a fresh socket with the same settings and shared listener as init, replacing
            // ws; an IOException is only printed.
            try {
                WebSocketFactory factory = new WebSocketFactory();
                ws = factory.createSocket(DEF_URL, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                        .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                        .addListener(mListener)//添加回调监听
                        .connectAsynchronously();//异步连接
                setStatus(WsStatus.CONNECTING);//正在连接
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 返回错误信息
     */
    public void returnError() {
        //连接错误时
        for (Map.Entry<Long, CallbackWrapper> entry : callbacks.entrySet()) {
            // Every pending request gets an error with a null request and action, and its timeout
            // task is cancelled with interruption allowed.
            CallbackWrapper cw = entry.getValue();
            cw.getTempCallback().onError("链接错误", null, null);
            cw.getTimeoutTask().cancel(true);
        }
        // Clearing after the loop means a reply arriving later finds no wrapper in onTextMessage
        // and is only logged.
        callbacks.clear();
    }

    /**
     * Turns socket events into state changes, reply dispatch and reconnects for the enclosing
     * manager.
     */
    class WsListener extends WebSocketAdapter{
        /**
         * 当收到二进制消息帧时调用此方法。
         */
        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            // Binary frames only reach the default adapter; replies and pushes are handled as text
            // frames.
            super.onBinaryMessage(websocket, binary);
        }

        /**
         * 当收到文本消息帧时，这个方法被调用。
         */
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LogUtils.i("websocket收到的信息===" + text);
            // Replies and pushes share one envelope; isPush decides whether to match a pending
            // request or hand the data to MsgContext.
            ResponseSocket responseSocket = com.alibaba.fastjson.JSON.parseObject(text, ResponseSocket.class);
            if(!responseSocket.isPush()){
                // remove rather than get, so each reply is delivered at most once and a second
                // message with the same seqId is only logged.
                CallbackWrapper cw = callbacks.remove(responseSocket.getSeqId());
                if (cw == null) {
                    LogUtils.i("(action: not found callback==" + responseSocket.getAction());
                    return;
                }
                // Cancelling with interruption stops the timeout from firing after the reply has
                // been handled.
                cw.getTimeoutTask().cancel(true);//取消超时任务
                // data 为嵌套的 JSON 字符串, 再解析一次
                ChildResponseSocket childResponseSocket = com.alibaba.fastjson.JSON.parseObject(responseSocket.getData(), ChildResponseSocket.class);
                // Only code 200 counts as success; any other code passes the server's msg to the
                // error callback.
                if (childResponseSocket.getCode() == 200) {
                    Object obj = childResponseSocket.getData();
                    cw.getTempCallback().onSuccess(obj);
                } else {
                    cw.getTempCallback().onError(childResponseSocket.getMsg(), null, null);
                }
            }else{
                LogUtils.i("接收推送信息=="+text);
                // A new MsgContext per push, so the handler chosen for one message is not shared
                // with another.
                MsgContext msgContext = new MsgContext();
                msgContext.pushMessage(websocket,responseSocket.getData(),responseSocket.getMsgType());
            }

        }

        /**
         * webSocket连接成功返回的方法
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            LogUtils.i("连接成功");
            // The status is CONNECT_SUCCESS, not AUTH_SUCCESS, so until auth finishes sendReq
            // accepts only login and heartbeat.
            setStatus(WsStatus.CONNECT_SUCCESS);//设置当前连接状态为已连接
            reconnectCount = 0;//重置重连次数
            // Drops any reconnect still queued, so a late attempt does not replace the socket that
            // just connected.
            mHandler.removeCallbacks(mReconnectTask);//重连回调移除
            startHeartbeat();//开启心跳
            // Auth runs only when a user is cached; otherwise the connection stays at
            // CONNECT_SUCCESS.
            UserCache userCache = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
            if (userCache != null) {
                AuthUtils.doAuth(new IAuthCallback() {
                    @Override
                    public void authSucceedCallback(int authStatus) {
                        // Both outcomes send the same receive_login_msg broadcast; only the status
                        // set before it differs.
                        setStatus(authStatus);//授权成功, 设置为授权通过状态
                        // Data sync starts only after a successful auth.
                        startSyncData();//开启数据同步
                        BroadcastManager.getInstance(UIUtils.getContext())
                                        .sendBroadcast("receive_login_msg");
                    }

                    @Override
                    public void authFailCallback(int authStatus) {
                        setStatus(authStatus);
                        // 登录失败广播更新
                        BroadcastManager.getInstance(UIUtils.getContext())
                                        .sendBroadcast("receive_login_msg");

                    }
                }, userCache.getUsername(), userCache.getPassword());//通过用户名和密码的连接授权
            }
        }

        /**
         * 当客户端无法连接服务端时调用此方法
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            LogUtils.i("连接错误");
            //设置当前连接状态未连接
            setStatus(WsStatus.CONNECT_FAIL);
            // Resetting here keeps heartbeat failures from an earlier connection from counting
            // against the next one.
            heartbeatFailCount = 0;//心跳失败次数归零
            // Unlike onDisconnected, pending callbacks are not failed here before the reconnect.
            reconnect();//开启重连
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            LogUtils.i("关闭链接");
            setStatus(WsStatus.CONNECT_FAIL);//未连接
            heartbeatFailCount = 0;
            // Pending requests are failed before the reconnect starts, so callers hear of the
            // break now instead of waiting for their timeouts.
            returnError();//未返回的请求回调错误
            reconnect();//开启重连
        }
    }

}
