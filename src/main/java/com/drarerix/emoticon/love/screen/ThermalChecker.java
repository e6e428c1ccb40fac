package com.drarerix.emoticon.love.screen;

/**
 * The CPU cooler's state: when a cool-down last started (the CPU counts as cooled, and is not
 * offered again, for ten minutes after), and whether the periodic temperature check runs.
 */
public final class ThermalChecker {
    static final String PREFS = "cpu_cooler";
    private static final String KEY_COOLING_STARTED = "cooling_started_time";
    private static final String KEY_CHECK_TIMER = "check_timer_enabled";
    static final long COOLED_MILLIS = 10 * 60 * 1000L;

    private ThermalChecker() {
    }

    public static void setCoolingStarted(boolean started) {
        PrefsManager.getInstance(PREFS).putLong(KEY_COOLING_STARTED, started ? System.currentTimeMillis() : 0L);
    }

    /** A cool-down started less than ten minutes ago. */
    public static boolean isThrottling() {
        long started = PrefsManager.getInstance(PREFS).getLong(KEY_COOLING_STARTED, 0L);
        return started > 0 && System.currentTimeMillis() - started < COOLED_MILLIS;
    }

    public static void setCheckTimerEnabled(boolean enabled) {
        PrefsManager.getInstance(PREFS).putBoolean(KEY_CHECK_TIMER, enabled);
    }

    public static boolean isCheckTimerEnabled() {
        return PrefsManager.getInstance(PREFS).getBoolean(KEY_CHECK_TIMER, true);
    }
}
