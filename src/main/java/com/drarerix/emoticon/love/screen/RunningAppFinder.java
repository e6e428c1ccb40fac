package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps running in the background that hold at least the given share of memory (percent of the
 * device's memory) and size (MB).
 */
public final class RunningAppFinder {
    private final float minPercent;
    private final float minMb;

    public RunningAppFinder(float minPercent, float minMb) {
        this.minPercent = minPercent;
        this.minMb = minMb;
    }

    public List<String> getRunningPackages(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        List<String> packages = new ArrayList<>();
        for (HSAppMemory app : MemoryCleaner.scanRunningApps(context, new HSAppFilter().skipSystemApps())) {
            float mb = app.getSize() / 1024f / 1024f;
            float percent = info.totalMem > 0 ? app.getSize() * 100f / info.totalMem : 0f;
            if (mb >= minMb && percent >= minPercent) {
                packages.add(app.getPackageName());
            }
        }
        return packages;
    }
}
