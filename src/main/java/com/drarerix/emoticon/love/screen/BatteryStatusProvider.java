package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device's state as the tools show it: battery level, charging and temperature from the
 * system's sticky battery broadcast, memory use from the ActivityManager, and the CPU temperature
 * from the kernel's thermal zones (the battery's when none can be read).
 */
public final class BatteryStatusProvider {
    private static final BatteryStatusProvider INSTANCE = new BatteryStatusProvider();

    private BatteryStatusProvider() {
    }

    public static BatteryStatusProvider getInstance() {
        return INSTANCE;
    }

    private static Intent batteryIntent() {
        return AppContext.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Percent, 0 to 100; 100 when the system tells nothing. */
    public int getBatteryLevel() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return 100;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return 100;
        }
        return level * 100 / scale;
    }

    public boolean isCharging() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** The battery's temperature in °C. */
    public float getBatteryTemperature() {
        Intent intent = batteryIntent();
        return intent == null ? 0f : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** Percent of the memory in use. */
    public int getMemoryUsage() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** The hottest CPU thermal zone in °C, or the battery's temperature. */
    public float getCpuTemperature() {
        float hottest = 0f;
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                String type = readLine(new File(zone, "type"));
                if (type == null || !(type.contains("cpu") || type.contains("tsens") || type.contains("soc"))) {
                    continue;
                }
                String value = readLine(new File(zone, "temp"));
                try {
                    float temp = Float.parseFloat(value.trim());
                    // millidegrees on most kernels
                    if (temp > 1000f) {
                        temp /= 1000f;
                    }
                    if (temp > 0f && temp < 150f && temp > hottest) {
                        hottest = temp;
                    }
                } catch (Exception e) {
                    // unreadable zone
                }
            }
        }
        return hottest > 0f ? hottest : getBatteryTemperature();
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
