package com.solbetor.fist.base;

import com.solbetor.fist.model.Response;

import io.reactivex.observers.DisposableObserver;

/**
 * A request's observer: a reply with a code other than 200, and any network or parse error, go to
 * onError with a message; the rest to onSuccess.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private IBaseView view;

    public BaseObserver(IBaseView view) {
        this.view = view;
    }

    @Override
    public void onNext(T t) {
        if (t instanceof Response && ((Response) t).getCode() != 200) {
            onError(((Response) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);
}
