package com.solbetor.fist.websocket.common;

/**
 * 功能：认证相关回调
 */
public interface IAuthCallback {

    /**
     * 认证成功
     * @param currentTime   连接次数
     */
    void authSucceedCallback(int currentTime);

    /**
     * 认证失败
     * @param currentTime   连接次数
     */
    void authFailCallback(int currentTime);
}
