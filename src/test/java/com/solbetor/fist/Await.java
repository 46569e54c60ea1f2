package com.solbetor.fist;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waiting in tests for work that crosses threads (the websocket, REST calls, the database). */
public final class Await {

    private Await() {
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (30 s at most). */
    public static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T v = condition.call();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
