package com.solbetor.fist.tools;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {
    public static void runOnMainThread(Runnable task) {
        UIUtils.postTaskSafely(task);
    }
}
