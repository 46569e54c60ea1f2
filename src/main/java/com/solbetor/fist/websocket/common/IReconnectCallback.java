package com.solbetor.fist.websocket.common;

/**
 * 功能：重连相关回调
 */
public interface IReconnectCallback {

    /**
     * 重连
     * @param status
     * @param count
     * @param interval
     */
    void reconnectCallback(int status, int count, long interval);

    /**
     * 重置重连的次数
     */
    void resetReconnectCount();
}
