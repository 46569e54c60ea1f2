// Stand-in for rxpermissions2's RxPermissions: answers from Android's own permission state, asking through a headless child fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On subscription: one Permission per name, in order. Granted ones come at once, the others
     * after the system dialog answers (at once as well if "don't ask again" was chosen).
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return request(permissions);
            }
        });
    }

    private Observable<Permission> request(String[] permissions) {
        FragmentManager fm = fragment.getChildFragmentManager();
        RxPermissionsFragment host = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (host == null) {
            host = new RxPermissionsFragment();
            fm.beginTransaction().add(host, TAG).commitNow();
        }
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                ReplaySubject<Permission> subject = ReplaySubject.create();
                host.pending.put(name, subject);
                answers.add(subject);
                ask.add(name);
            }
        }
        if (!ask.isEmpty()) {
            host.requestPermissions(ask.toArray(new String[0]), 42);
        }
        return Observable.concat(answers);
    }
}
