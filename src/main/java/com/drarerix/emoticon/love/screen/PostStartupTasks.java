package com.drarerix.emoticon.love.screen;

import android.os.Looper;

/**
 * Work that waits until the main thread is first idle after start-up: usage and retention
 * reports, the app lock's monitoring, which runs while an app is locked, and the clock receiver
 * (minute ticks: boost icon, default-launcher check), while the screen is on, and the deferred
 * start-up job's thread.
 */
public final class PostStartupTasks {
    private PostStartupTasks() {
    }

    public static void run() {
        LauncherApplication app = LauncherApplication.getInstance();
        Looper.myQueue().addIdleHandler(() -> {
            SafeRunner.run(new LaunchUsageReporter(app), "usage days");
            SafeRunner.run(new LauncherRetentionTask(app), "launcher retention");
            SafeRunner.run(new DataFlushTask(app), "app lock monitoring");
            SafeRunner.run(new ConditionalStartTask(app), "clock receiver");
            SafeRunner.run(new DelayedStartupTask(app), "deferred start-up job");
            return false;
        });
    }
}
