package com.solbetor.fist.websocket.factory;

import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：处理服务端返回的各种信息
 */
public interface IPush {
    //WebSocket:websocket对象
    //response:服务器返回的响应数据
    void executeAction(WebSocket websocket,String response);
}
