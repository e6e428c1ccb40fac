/*
 * Handles the outcome of the FeatureFlags3 check that DefaultLauncherChecker.requestDefault
 * starts, and either ends the attempt or schedules one retry.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.os.Handler;

final class DelayedShowCallback implements FeatureFlags3.Callback {
    private final Activity activity;
    private final DefaultLauncherChecker manager;

    DelayedShowCallback(DefaultLauncherChecker manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        DefaultLauncherChecker manager = this.manager;
        Activity activity = this.activity;
        SetAsHomeAnalytics.logSuccess(success);
        // Success ends the attempt, and so does a failure after one retry. A first failure
        // therefore retries, and a second failure stops.
        if (success || manager.retryCount > 0) {
            manager.stop();
            return;
        }
        manager.retryCount++;
        new Handler().postDelayed(new ShowDialogTask(manager, activity), 100);
    }
}
