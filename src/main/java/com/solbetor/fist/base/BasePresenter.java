package com.solbetor.fist.base;

import com.solbetor.fist.api.APIService;
import com.solbetor.fist.api.ApiRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the requests a screen makes: each runs on io and reports on the main thread,
 * and all are disposed with the view.
 */
public class BasePresenter<V> {

    protected APIService apiService = ApiRetrofit.getInstance().getApiService();

    private V mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
        mCompositeDisposable.clear();
    }

    protected V getView() {
        return mView;
    }

    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
