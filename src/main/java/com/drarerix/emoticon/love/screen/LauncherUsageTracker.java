package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Records how far the user has kept the launcher: each level is reported once per install.
 */
public final class LauncherUsageTracker {
    private static final String KEY_LEVEL = "pref_key_launcher_usage_level";

    private LauncherUsageTracker() {
    }

    public static void record(Context context, int level) {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.LAUNCHER);
        if (prefs.getInt(KEY_LEVEL, 0) >= level) {
            return;
        }
        prefs.putInt(KEY_LEVEL, level);
        AnalyticsLogger.logEvent("Launcher_Usage_Level_" + level);
    }
}
