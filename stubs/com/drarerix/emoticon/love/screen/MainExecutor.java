/*
 * Stand-in for the autopilot SDK's main executor (the SDK is the maker's outside code): runs the
 * SDK's tasks one after another on the main thread.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

public final class MainExecutor {
    private static final MainExecutor INSTANCE = new MainExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainExecutor() {
    }

    public static MainExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
