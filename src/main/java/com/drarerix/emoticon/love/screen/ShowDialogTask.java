/*
 * Runnable that DelayedShowCallback posts for a retry; it queues a RetryDefaultOccasion for the
 * activity and the checker's current source.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

final class ShowDialogTask implements Runnable {
    private final Activity activity;
    private final DefaultLauncherChecker manager;

    ShowDialogTask(DefaultLauncherChecker manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DefaultLauncherChecker manager = this.manager;
        // The source is read when the task runs, 100 ms after posting, not when the task was
        // created.
        OccasionManager.getInstance().enqueue(new RetryDefaultOccasion(this.activity, manager.listener));
    }
}
