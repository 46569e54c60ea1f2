package com.solbetor.fist.websocket.common;

/**
 * 功能：重连相关回调
 */
public interface IReconnectCallback {

    /**
     * 重连
     * @param currentTime
     * @param maxTime
     * @param interval
     */
    void reconnectCallback(int currentTime, int maxTime, long interval);

    /**
     * 重置重连的次数
     */
    void resetReconnectCount();
}
