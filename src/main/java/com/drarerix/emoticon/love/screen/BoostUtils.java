package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Turns the boost tip's value into what it shows: for RAM the megabytes freed, for the CPU the
 * degrees Celsius lowered, for the battery the percent of drain saved.
 */
public final class BoostUtils {

    private BoostUtils() {
    }

    /** The freed memory in bytes, at most the device's total memory. */
    public static long getRamSize(Context context, int boostValue) {
        long bytes = boostValue * 1024L * 1024L;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            if (info.totalMem > 0) {
                bytes = Math.min(bytes, info.totalMem);
            }
        }
        return bytes;
    }

    /** The degrees Celsius lowered. */
    public static float getTemperature(int boostValue) {
        return boostValue;
    }

    /** The percent of battery drain saved, 0 to 100. */
    public static int getBatteryValue(int boostValue) {
        return Math.max(0, Math.min(100, boostValue));
    }
}
