/*
 * Reacts to app-op changes by checking, on the monitor's handler, whether usage-stats access is
 * allowed for this app. On the first grant it initialises the monitor, stops watching and records
 * the grant. If a prompt was pending, it also brings the app lock home screen forward and starts
 * monitoring.
 */
package com.drarerix.emoticon.love.screen;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;

import com.drarerix.emoticon.love.screen.applock.AppLockHomeActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

public final class UsageAccessListener implements AppOpsManager.OnOpChangedListener {
    final AppLockMonitor outer;
    boolean alreadyGranted;

    public UsageAccessListener(AppLockMonitor outer) {
        this.outer = outer;
        this.alreadyGranted = false;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        // The callback only posts, so the check and all work on the monitor run on the handler's
        // thread.
        this.outer.handler.post(new Runnable() {
            @Override
            public final void run() {
                topAppChanged();
            }
        });
    }

    private void topAppChanged() {
        // alreadyGranted ignores callbacks that arrive after the
        // first grant.
        if (!this.alreadyGranted && ((AppOpsManager) this.outer.appOpsManager).checkOpNoThrow("android:get_usage_stats", Process.myUid(), MainApplication.getAppContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
            // Runs before resetMenu below, which needs lockWindow to exist.
            this.outer.init();
            this.alreadyGranted = true;
            ((AppOpsManager) this.outer.appOpsManager).stopWatchingMode((AppOpsManager.OnOpChangedListener) this.outer.opChangedListener);
            AppLockProvider.markUsageAccessGranted();
            if (AppLockProvider.hasPendingAccessPrompt()) {
                AnalyticsLogger.logEvent("Authority_UsageAccess_Granted");
                // CLEAR_TOP with SINGLE_TOP reuses an existing home activity instead of stacking a
                // new one; NEW_TASK is needed when starting from the application context.
                MainApplication.getAppContext().startActivity(new Intent(MainApplication.getAppContext(), AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_EXTRA_IS_FROM_NOTIFICATION_SYSTEM", true));
                this.outer.updateMonitoring();
                this.outer.lockWindow.resetMenu();
                // After 10 seconds, com.android.settings is passed to setTemporarilyAllowed.
                this.outer.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppLockProvider.setTemporarilyAllowed("com.android.settings");
                    }
                }, 10000);
            }
        }
    }
}
