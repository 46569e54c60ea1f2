/*
 * Dispatches a pushed socket message. pushMessage asks the PushFactory singleton for the IPush
 * matching the message type, then runs it with the socket and the raw data.
 */
package com.solbetor.fist.websocket;

import com.solbetor.fist.websocket.factory.IPush;
import com.solbetor.fist.websocket.factory.PushFactory;
import com.neovisionaries.ws.client.WebSocket;

// 消息的上下文
public class MsgContext {

    /**
     * Holds the handler chosen by the most recent pushMessage call; each call replaces it.
     */
    private IPush push;

    /**
     * 执行动作
     */
    public void pushMessage(WebSocket webSocket, String data, Integer msgType) {
        push = PushFactory.getInstance().creator(msgType);
        push.executeAction(webSocket, data);
    }

    public IPush getPush() {
        return push;
    }

    public void setPush(IPush push) {
        this.push = push;
    }
}
