package com.drarerix.emoticon.love.screen;

import android.os.Looper;

/**
 * Work that waits until the main thread is first idle after start-up.
 */
public final class PostStartupTasks {
    private PostStartupTasks() {
    }

    public static void run() {
        LauncherApplication app = LauncherApplication.getInstance();
        Looper.myQueue().addIdleHandler(() -> {
            SafeRunner.run(new LaunchUsageReporter(app), "usage days");
            return false;
        });
    }
}
