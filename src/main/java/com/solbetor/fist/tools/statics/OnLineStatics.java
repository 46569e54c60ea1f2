/*
 * A single instance registers itself for the app's activity lifecycle callbacks the first time
 * getInstance is called. It counts started activities: a change from 0 to 1 means the app came to
 * the foreground, and a change from 1 to 0 means it went to the background. Only the started and
 * stopped callbacks do any work.
 */
package com.solbetor.fist.tools.statics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.solbetor.fist.application.MyApp;

/**
 * Watches the app's activities: when the app comes to the foreground it reports alive (the stored
 * durations are uploaded); when it goes to the background it reports the seconds spent online.
 */
public class OnLineStatics implements Application.ActivityLifecycleCallbacks {

    private static OnLineStatics mInstance;

    private OnLineImpl mOnLineListener;
    /**
     * Activities that have started and not yet stopped. When moving between screens, the next
     * activity starts before the previous one stops, so the count does not touch zero.
     */
    private int startedCount;
    /**
     * elapsedRealtime at the last move to the foreground; it is not affected by wall-clock
     * changes.
     */
    private long foregroundAt;

    private OnLineStatics() {
        MyApp.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public static synchronized OnLineStatics getInstance() {
        if (mInstance == null) {
            mInstance = new OnLineStatics();
        }
        return mInstance;
    }

    public void setOnLineListener(OnLineImpl listener) {
        mOnLineListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment test is true only for the first started activity.
        if (startedCount++ == 0) {
            foregroundAt = SystemClock.elapsedRealtime();
            if (mOnLineListener != null) {
                mOnLineListener.onReportAlive();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0 && mOnLineListener != null) {
            // Whole seconds, truncated by integer division: 59,999 ms reports "59".
            mOnLineListener.onReportDuration(String.valueOf((SystemClock.elapsedRealtime() - foregroundAt) / 1000));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
