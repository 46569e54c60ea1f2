package com.solbetor.fist.websocket.common;

/**
 * 功能：WebSocket接口的回调
 */
public interface ICallback {
    /**
     * 成功的回调
     * @param msg  消息
     */
    void onSuccessd(Object msg);

    /**
     * 请求失败的回调
     * @param msg   消息
     */
    void onFail(String msg);
}
