package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$4;
import com.tormerio.device.common.HSAppUsageInfo;

import java.util.List;

/**
 * Shows the result of BatteryActivity's scan: the icons of the draining apps, the battery time
 * that stopping them saves (loadedCount, in seconds), then the count runs up to appCount.
 */
public final class LoadAppsRunnable implements Runnable {
    /** As many icons as the row holds. */
    private static final int MAX_ICONS = 6;
    private final BatteryActivity$4 owner;
    private final List<HSAppUsageInfo> usageInfos;

    public LoadAppsRunnable(BatteryActivity$4 owner, List<HSAppUsageInfo> usageInfos) {
        this.owner = owner;
        this.usageInfos = usageInfos;
    }

    @Override
    public void run() {
        BatteryActivity activity = owner.activity;
        ViewGroup container = BatteryActivity.getAppsContainer(activity);
        container.removeAllViews();
        PackageManager pm = activity.getPackageManager();
        int size = DisplayUtils2.dpToPx(36.0F);
        int margin = DisplayUtils2.dpToPx(6.0F);
        for (HSAppUsageInfo info : usageInfos) {
            BatteryActivity.setLoadedCount(activity, BatteryActivity.getLoadedCount(activity) + (int) info.getSavedSeconds());
            if (container.getChildCount() < MAX_ICONS) {
                ImageView icon = new ImageView(activity);
                try {
                    icon.setImageDrawable(pm.getApplicationIcon(info.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    icon.setImageDrawable(pm.getDefaultActivityIcon());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, 0, margin, 0);
                container.addView(icon, params);
            }
        }
        // 200 ms per app, as the battery cleaner counts.
        ValueAnimator countAnimator = BatteryActivity.getCountAnimator(activity);
        countAnimator.setDuration(BatteryActivity.getAppCount(activity) * 200L);
        countAnimator.start();
    }
}
