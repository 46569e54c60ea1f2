package com.solbetor.fist.tools;

import android.util.Log;

/**
 * Debug log under the app's tag.
 */
public class LogUtil {
    public static void d(String msg) {
        Log.d("fist", msg);
    }
}
