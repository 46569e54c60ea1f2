// Stand-in for the Baidu location client: no device, it reports one fix per start at a configurable point.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The position every fix reports; set it before a client starts. */
    public static double fixLatitude = 39.915;
    public static double fixLongitude = 116.404;
    public static String fixCity = "北京市";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) { }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() { return started; }

    public void setLocOption(LocationClientOption option) { }

    /** Delivers the fix on the main thread, after the caller's current work, as a real fix arrives later. */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(fixLatitude, fixLongitude, fixCity);
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
                started = false;
            }
        });
    }

    /** A stopped client delivers no fix, not even one asked for before. */
    public void stop() { started = false; }
}
