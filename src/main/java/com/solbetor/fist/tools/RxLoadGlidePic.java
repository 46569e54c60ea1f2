/*
 * Fetches the picture at the URL that AppConst.getResUrl builds from the resource id and URL,
 * using Glide's download-only request and blocking on an io scheduler thread. The result arrives
 * on the main thread: the downloaded file's path plus whether url equals homeUrl. Any error thrown
 * along the way calls onFail instead.
 */
package com.solbetor.fist.tools;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.solbetor.fist.constants.AppConst;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads a resource's picture through Glide into a local file, off the main thread, and reports
 * its path on the main thread.
 */
public class RxLoadGlidePic {

    public interface OnListener {
        void onSuccess(String path, boolean isHomeUrl);

        void onFail();
    }

    public static void downImage(final Context context, final String url, final String homeUrl, final String resId, final OnListener listener) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // submit().get() blocks until the download finishes, which is why the callable is
                // subscribed on Schedulers.io().
                return Glide.with(context).downloadOnly().load(AppConst.getResUrl(resId, url)).submit().get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                listener.onSuccess(file.getAbsolutePath(), url.equals(homeUrl));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                listener.onFail();
            }
        });
    }
}
