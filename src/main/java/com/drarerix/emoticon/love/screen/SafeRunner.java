package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * Runs a step of the start-up so that its failure is logged with the given message and does not
 * stop the steps after it.
 */
public final class SafeRunner {
    private static final String TAG = "SafeRunner";

    private SafeRunner() {
    }

    public static void run(Runnable step, String message) {
        try {
            step.run();
        } catch (Throwable e) {
            Log.w(TAG, message, e);
        }
    }
}
