/*
 * A handler that does nothing with its arguments; PushFactory registers no code for it.
 */
package com.solbetor.fist.websocket.factory;

import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：系统消息
 */
public class SystemPush implements IPush {
    @Override
    public void executeAction(WebSocket websocket, String response) {

    }
}
