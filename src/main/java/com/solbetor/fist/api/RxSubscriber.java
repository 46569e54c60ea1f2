/*
 * Splits an RxJava stream's events into onSuccess, onFailure and onFinish: a Response whose code
 * is not 200 counts as a failure carrying its message, and onFinish follows both an error and a
 * completion.
 */
package com.solbetor.fist.api;

import com.solbetor.fist.model.Response;

import io.reactivex.observers.DisposableObserver;

/**
 * Like BaseObserver, for calls made without a presenter; onFinish runs after either outcome.
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof Response && ((Response) t).getCode() != 200) {
            onFailure(((Response) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An exception with no message falls back to its toString, so onFailure never gets null
        // from here.
        onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

    public abstract void onFinish();
}
