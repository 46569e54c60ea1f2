/*
 * Single shared entry point for requests made without a presenter; getOffLineMsg passes a user id
 * to the REST service's offline list and returns its Observable unsubscribed, so threading is left
 * to the caller.
 */
package com.solbetor.fist.api;

import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;

import java.util.List;

import io.reactivex.Observable;

/**
 * Calls that are made outside a presenter.
 */
public class APIWrapper {

    private static final APIWrapper INSTANCE = new APIWrapper();

    public static APIWrapper getInstance() {
        return INSTANCE;
    }

    public Observable<Response<List<ChatEntryPushSocket>>> getOffLineMsg(String userId) {
        return ApiRetrofit.getInstance().getApiService().getOffLineList(userId);
    }
}
