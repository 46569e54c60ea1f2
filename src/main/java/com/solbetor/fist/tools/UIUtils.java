/*
 * Static helpers that take their context from BaseApplication, so they work anywhere once that
 * context exists. One Handler on the main looper is the shared route to the UI thread.
 * postTaskSafely runs work inline when already on the main thread and posts it otherwise, and
 * showToastSafely builds on it so toasts can be raised from any thread.
 */
package com.solbetor.fist.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.solbetor.fist.application.BaseApplication;

/**
 * Context, resources, sizes and main-thread helpers for code that has no context at hand.
 */
public class UIUtils {

    /** Height of the navigation bar, added by the pop-ups that sit above it. */
    public static int navbarheight;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /** Runs on the main thread: at once from it, else posted. */
    public static void postTaskSafely(Runnable task) {
        // Matching loopers means the caller is already on the main thread, so the task runs at
        // once instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void showToastSafely(final String msg) {
        postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    public static int getDimens(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // and adding 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension, and in that case the
        // height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
