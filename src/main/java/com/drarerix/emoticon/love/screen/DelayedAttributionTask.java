package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed attribution task.
 * Posts to main thread after 120 seconds.
 */
final class DelayedAttributionTask implements Runnable {
    private final LauncherApplication app;

    DelayedAttributionTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // The main looper makes the posted work run on the UI thread whatever thread calls run.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // 120000 ms is two minutes.
        mainHandler.postDelayed(
                new LauncherApplication$6(application),
                120000L
        );
    }
}
