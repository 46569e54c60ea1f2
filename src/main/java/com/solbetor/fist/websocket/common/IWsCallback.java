/*
 * Result callbacks for a sent request: success with the reply, an error with the failed request
 * and its action, or a timeout.
 */
package com.solbetor.fist.websocket.common;

import com.solbetor.fist.pojo.other.status.Action;
import com.solbetor.fist.pojo.socket.RequestSocket;

/**
 * 功能：请求发送消息的回调
 */
public interface IWsCallback {

    void onSuccess(Object msg);

    void onError(String errMsg, RequestSocket requestSocket, Action action);

    void onTimeout(RequestSocket requestSocket, String action);
}
