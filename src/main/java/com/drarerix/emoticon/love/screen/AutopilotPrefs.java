package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * What the remote-config (autopilot) client keeps between starts.
 */
public final class AutopilotPrefs {
    private static final String PREFS = "autopilot";
    private static final String KEY_DEFAULT_CONFIG_REQUESTED = "default_config_requested";

    private AutopilotPrefs() {
    }

    public static boolean isDefaultConfigRequested(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DEFAULT_CONFIG_REQUESTED, false);
    }

    public static void setDefaultConfigRequested(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DEFAULT_CONFIG_REQUESTED, true).apply();
    }
}
