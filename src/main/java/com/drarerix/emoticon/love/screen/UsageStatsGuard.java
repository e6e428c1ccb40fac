package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows the user to the usage access page: once access is granted it brings the app lock list
 * back; it stops when the user leaves the settings page or the list goes away.
 */
public final class UsageStatsGuard {
    private static final UsageStatsGuard INSTANCE = new UsageStatsGuard();
    public AccessMonitor monitor;

    public static UsageStatsGuard getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task, and while usage access is still missing starts watching for it.
     */
    public void checkAndRun(Activity activity, Runnable task) {
        task.run();
        if (AccessSettings.isUsageAccessMissing() && monitor == null) {
            monitor = new AccessMonitor(activity.getClass());
            monitor.start();
        }
    }

    public static final class AccessMonitor implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Class<?> returnTo;

        AccessMonitor(Class<?> returnTo) {
            this.returnTo = returnTo;
        }

        void start() {
            handler.postDelayed(this, 1000L);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (AccessSettings.isUsageAccessMissing()) {
                handler.postDelayed(this, 1000L);
                return;
            }
            AppContext.getAppContext().startActivity(new Intent(AppContext.getAppContext(), returnTo)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
