package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What this device can report to the boost tip.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /** The RAM tip shows a freed figure only when the system reports the device's memory. */
    public static boolean shouldUseDefaultTip() {
        ActivityManager am = (ActivityManager) AppContext2.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0;
    }

    /**
     * Memory needs no boost: the system reports at most half of the device's RAM in use (or does
     * not report it).
     */
    public static boolean isSupported() {
        ActivityManager am = (ActivityManager) AppContext2.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0 || info.totalMem - info.availMem <= info.totalMem / 2;
    }
}
