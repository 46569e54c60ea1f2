/*
 * Contract for a connection manager that takes connect success or failure, starts and stops
 * reconnect attempts, and exposes a nested connect/disconnect listener.
 */
package com.solbetor.fist.socket;

// 连接管理器
// 内部提供自动重连机制，外部需要管理连接状态（连接、断开、掉线重连等）
public interface ReconnectManager {

    void onConnected();

    void onConnectError(Throwable cause);

    void startReconnect();

    void stopReconnect();

    boolean reconnecting();

    void destroy();

    interface OnConnectListener {

        void onConnected();

        void onDisconnect();
    }

}
