package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;

/**
 * How strong the phone is, for choosing between the full and the light animations: 0 low, 1 middle,
 * 2 high. Worked out once from the memory and the processor count.
 */
public final class DeviceLevel {
    private static int level = -1;

    private DeviceLevel() {
    }

    public static int getLevel() {
        if (level < 0) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) AppContext2.context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.getMemoryInfo(memory);
            }
            long megabytes = memory.totalMem >> 20;
            int cores = Runtime.getRuntime().availableProcessors();
            if (megabytes >= 3072 && cores >= 4) {
                level = 2;
            } else if (megabytes >= 1536 && cores >= 2) {
                level = 1;
            } else {
                level = 0;
            }
        }
        return level;
    }
}
