package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.PowerManager;
import android.text.format.DateFormat;

import com.tormerio.device.common.HSAppUsageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's rules: charging and power-save state, the time a charge lasts, and when the
 * last clean ran (the battery stays "frozen", already optimized, for 30 minutes after).
 */
public final class BatteryHelper {
    private static final String PREFS = "battery";
    private static final String KEY_LAST_CLEAN = "last_clean_time_sec";
    private static final String KEY_BOOST_SHOWN_DAY = "battery_boost_shown_day";
    private static final String KEY_FIRST_OPEN = "first_open_time_sec";
    static final long FROZEN_SECONDS = 30 * 60;
    /** Minutes a full charge lasts in use. */
    static final int FULL_CHARGE_MINUTES = 10 * 60;

    private BatteryHelper() {
    }

    /** Records when the battery screen was first opened. */
    public static void init() {
        PrefsManager prefs = PrefsManager.getInstance(PREFS);
        if (prefs.getLong(KEY_FIRST_OPEN, 0L) == 0L) {
            prefs.putLong(KEY_FIRST_OPEN, System.currentTimeMillis() / 1000);
        }
    }

    public static boolean isCharging() {
        return BatteryStatusProvider.getInstance().isCharging();
    }

    public static boolean isLowPowerMode() {
        PowerManager pm = (PowerManager) AppContext.getAppContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public static void saveLastCleanTime(long seconds) {
        PrefsManager.getInstance(PREFS).putLong(KEY_LAST_CLEAN, seconds);
    }

    /** A clean ran less than 30 minutes ago. */
    public static boolean isBatteryFrozen() {
        long last = PrefsManager.getInstance(PREFS).getLong(KEY_LAST_CLEAN, 0L);
        return last > 0 && System.currentTimeMillis() / 1000 - last < FROZEN_SECONDS;
    }

    /** Battery boost is worth offering while the battery is not frozen. */
    public static boolean isBatteryBoostAvailable() {
        return !isBatteryFrozen();
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    public static boolean isBatteryBoostShownToday() {
        return today().equals(PrefsManager.getInstance(PREFS).getString(KEY_BOOST_SHOWN_DAY, ""));
    }

    public static void markBatteryBoostShown() {
        PrefsManager.getInstance(PREFS).putString(KEY_BOOST_SHOWN_DAY, today());
    }

    /** Frozen, or at least 20% left with at most half the memory in use. */
    public static boolean isHealthy() {
        if (isBatteryFrozen()) {
            return true;
        }
        BatteryStatusProvider status = BatteryStatusProvider.getInstance();
        return status.getBatteryLevel() >= 20 && status.getMemoryUsage() <= 50;
    }

    /** Hours and minutes that this level lasts. */
    public static int[] estimateTime(int level) {
        int minutes = FULL_CHARGE_MINUTES * Math.max(0, Math.min(100, level)) / 100;
        return new int[]{minutes / 60, minutes % 60};
    }

    /** The apps as BatteryCleanActivity's "scanned_list" names them: by package. */
    public static List<String> getPackageNames(List<HSAppUsageInfo> infos) {
        List<String> names = new ArrayList<>();
        for (HSAppUsageInfo info : infos) {
            names.add(info.getPackageName());
        }
        return names;
    }
}
