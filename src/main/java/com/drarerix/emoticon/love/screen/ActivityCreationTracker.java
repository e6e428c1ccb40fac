package com.drarerix.emoticon.love.screen;

/**
 * Counts, per screen, how often the launcher, the call idle alert and the charging improver have
 * been created since install, and logs each creation. ActivityLifecycleMonitor tells it.
 */
public final class ActivityCreationTracker {

    private ActivityCreationTracker() {
    }

    public static void onLauncherCreated() {
        track("Launcher");
    }

    public static void onCallIdleAlertCreated() {
        track("CallIdleAlert");
    }

    public static void onChargingImproverCreated() {
        track("ChargingImprover");
    }

    private static void track(String screen) {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS);
        String key = "activity_created_count_" + screen;
        int count = prefs.getInt(key, 0) + 1;
        prefs.putInt(key, count);
        AnalyticsLogger.logEvent("Activity_Created", "type", screen, "count", String.valueOf(count));
    }
}
