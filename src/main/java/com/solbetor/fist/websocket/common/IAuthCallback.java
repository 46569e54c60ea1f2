package com.solbetor.fist.websocket.common;

/**
 * 功能：认证相关回调
 */
public interface IAuthCallback {

    /**
     * 认证成功
     * @param authStatus   连接状态
     */
    void authSucceedCallback(int authStatus);

    /**
     * 认证失败
     * @param authStatus   连接状态
     */
    void authFailCallback(int authStatus);
}
