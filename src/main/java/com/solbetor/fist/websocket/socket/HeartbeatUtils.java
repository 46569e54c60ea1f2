/*
 * Sends one "heartbeat" request through the shared WebSocketManager and tells an
 * IHeartbeatCallback whether it succeeded. Each call sends exactly one request, and nothing here
 * repeats it.
 */
package com.solbetor.fist.websocket.socket;

import com.solbetor.fist.pojo.socket.request.HeartEntryRequestSocket;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.websocket.common.IHeartbeatCallback;

public class HeartbeatUtils {
    public static  void sendHeartbeat(final IHeartbeatCallback heartbeatCallback){
        WebSocketManager webSocketManager = WebSocketManager.getInstance();

        HeartEntryRequestSocket heartEntryRequestSocket = new HeartEntryRequestSocket();
        // The ip field is filled with the same fixed literal on every beat.
        heartEntryRequestSocket.setIp("ping-107");
        webSocketManager.sendReq("heartbeat", heartEntryRequestSocket, new ICallback() {
            @Override
            public void onSuccessd(Object obj) {
                heartbeatCallback.heartbeatSucceedCallback();
            }

            @Override
            public void onFail(String errMsg) {
                // The error message is dropped, so the callback only learns that the beat failed.
                heartbeatCallback.heartbeatFailCallback();
            }
        });
    }
}
