/*
 * Callbacks that a heartbeat check uses to report success or failure.
 */
package com.solbetor.fist.websocket.common;

/**
 * 功能：心跳相关回调
 */
public interface IHeartbeatCallback {

    void heartbeatSucceedCallback();

    void heartbeatFailCallback();
}
