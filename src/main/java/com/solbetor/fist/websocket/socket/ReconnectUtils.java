/*
 * Decides whether a reconnect should be attempted and works out the attempt number and delay. It
 * hands both to the IReconnectCallback instead of reconnecting itself. With no network, the
 * caller's count is reset and nothing else happens.
 */
package com.solbetor.fist.websocket.socket;

import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.tools.NetConnectUtil;
import com.solbetor.fist.websocket.common.IReconnectCallback;
import com.solbetor.fist.websocket.common.WsStatus;
import com.neovisionaries.ws.client.WebSocket;

/**
 * 重连类
 */
public class ReconnectUtils {
    public static void reconnect(int tryReconnectCount, WebSocket mWebSocket, int webSocketStatus,IReconnectCallback reconnectCallback){
        if(!NetConnectUtil.isNetConnect()) {
            reconnectCallback.resetReconnectCount();
            LogUtils.i("重连失败网络不可用");
            return;
        }
        // A null socket produces no callback at all, so the count stays unchanged.
        if(mWebSocket != null){
            // Skips when the socket is already open or a connect is in progress, so no attempt is
            // scheduled on top of a live or pending one.
            if(!mWebSocket.isOpen() && webSocketStatus != WsStatus.CONNECTING){
                int reconnectCount = tryReconnectCount + 1;
                long time = 3000;
                // Attempts 1 to 3 wait 3000 ms. After that the wait grows by 3000 ms per attempt:
                // attempt 4 waits 6000 ms and attempt 10 waits 24000 ms. From attempt 22 onward
                // the wait is capped at 60000 ms.
                if(reconnectCount>3){
                    time = (reconnectCount - 2) * 3000L;
                    if(time > 60000){
                        time = 60000;
                    }
                }
                reconnectCallback.reconnectCallback(WsStatus.CONNECTING,reconnectCount,time);
            }
        }
    }
}
