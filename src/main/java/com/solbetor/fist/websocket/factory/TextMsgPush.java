/*
 * Handles a text message push on a new thread: it parses the JSON into a ChatEntryPushSocket,
 * updates the session cache and broadcasts the message text.
 */
package com.solbetor.fist.websocket.factory;

import com.alibaba.fastjson.JSON;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.UIUtils;
import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：处理服务器返回的文本信息
 */
public class TextMsgPush implements IPush {
    @Override
    public void executeAction(WebSocket websocket, final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatEntryPushSocket pushSocket = JSON.parseObject(response, ChatEntryPushSocket.class);
                // null is passed as the file path because a text message downloads nothing; the
                // two broadcasts fire only when the update returns false.
                if (!ChatCacheUtil.updateSessionCacheByReceive(pushSocket,null)){
                    // receive_msg carries the message body, and receive_sync_msg follows it.
                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_msg",pushSocket.getMsg());
                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                }
            }
        }).start();


    }
}
