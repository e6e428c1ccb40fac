package com.drarerix.emoticon.love.screen.battery;

import android.os.SystemClock;

import com.tormerio.device.common.HSAppUsageInfo;
import com.drarerix.emoticon.love.screen.AppUsageScanner;
import com.drarerix.emoticon.love.screen.BatteryCleanRunnable;
import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.LoadAppsRunnable;

import java.util.Collections;
import java.util.List;

/**
 * Scan listener of BatteryActivity.loadAppUsage: acts on the results no sooner than 1 s after
 * startTime.
 */
public final class BatteryActivity$4 implements AppUsageScanner.ProgressListener {
    public final BatteryActivity activity;
    private final long startTime;

    BatteryActivity$4(BatteryActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onFinished(List<HSAppUsageInfo> usageInfos) {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        String tag = BatteryActivity.TAG;
        // When no apps are reported, BatteryCleanRunnable runs instead of the app list.
        if (usageInfos.size() == 0) {
            String tag2 = BatteryActivity.TAG;
            Runnable runnable = new BatteryCleanRunnable(this);
            // Keep the scanning state visible for at least one second
            if (elapsedRealtime > 1000L) {
                runnable.run();
            } else {
                activity.rootView.postDelayed(runnable, 1000L - elapsedRealtime);
            }
        } else {
            // appNames is only appended to here, so appCount is the size of everything
            // collected into it so far.
            activity.appNames.addAll(BatteryHelper.getPackageNames(usageInfos));
            activity.appCount = activity.appNames.size();
            String tag2 = BatteryActivity.TAG;
            BatteryActivity.getAppCount(activity);
            Runnable runnable = new LoadAppsRunnable(this, usageInfos);
            // The same 1 s minimum delay as the empty branch.
            if (elapsedRealtime > 1000L) {
                runnable.run();
            } else {
                activity.rootView.postDelayed(runnable, 1000L - elapsedRealtime);
            }
        }
    }

    /** A failed scan is shown as one that found no apps. */
    @Override
    public final void onFailed() {
        onFinished(Collections.<HSAppUsageInfo>emptyList());
    }

    @Override
    public final void onStarted() {
        String tag = BatteryActivity.TAG;
    }
}
