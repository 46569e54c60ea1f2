package com.solbetor.fist.websocket.common;

/**
 * WebSocket 连接状态
 */
public interface WsStatus {

    /**
     * 认证成功
     */
    int AUTH_SUCCESS = 1;

    /**
     * 建立连接成功
     */
    int CONNECT_SUCCESS = 2;

    /**
     * 建立连接失败
     */
    int CONNECT_FAIL = 3;

    /**
     * 连接中
     */
    int CONNECTING = 4;

    /**
     * 认证失败
     */
    int AUTH_FAIL = 5;

}
