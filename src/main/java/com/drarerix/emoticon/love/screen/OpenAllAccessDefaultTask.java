/*
 * Runnable holding an Activity; when run, it logs the default all-open event only if
 * DefaultAccessHelper reports all access open for that activity.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

final class OpenAllAccessDefaultTask implements Runnable {
    private final Activity activity;

    OpenAllAccessDefaultTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DefaultAccessHelper.isAllOpen(activity)) {
            AnalyticsLogger.logEvent("ScreenFlash_Access_AllOpen_Default", true);
        }
    }
}
