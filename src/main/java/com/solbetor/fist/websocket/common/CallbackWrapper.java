/*
 * Fixed holder that keeps a websocket request together with its action name, its callback and the
 * scheduled timeout task for it. All four fields are final, set only by the constructor and read
 * through getters. The constructor does no checks, so any of them may be null.
 */
package com.solbetor.fist.websocket.common;

import com.solbetor.fist.pojo.socket.RequestSocket;

import java.util.concurrent.ScheduledFuture;

/**
 * 功能：请求的回调, 超时任务与请求的包装
 */
public class CallbackWrapper {

    private final IWsCallback tempCallback;
    private final ScheduledFuture timeoutTask;
    private final String action;
    private final RequestSocket request;

    public CallbackWrapper(IWsCallback tempCallback, ScheduledFuture timeoutTask, String action, RequestSocket request) {
        this.tempCallback = tempCallback;
        this.timeoutTask = timeoutTask;
        this.action = action;
        this.request = request;
    }

    public IWsCallback getTempCallback() {
        return tempCallback;
    }

    public ScheduledFuture getTimeoutTask() {
        return timeoutTask;
    }

    public String getAction() {
        return action;
    }

    public RequestSocket getRequest() {
        return request;
    }
}
