/*
 * Callbacks reporting whether a timeout count is within or over its limit.
 */
package com.solbetor.fist.websocket.common;

/**
 * 功能：连接超时数相关回调
 */
public interface ITimeoutCallback {

    void timeoutCountWithin();

    void timeoutCountOverflow();

}
