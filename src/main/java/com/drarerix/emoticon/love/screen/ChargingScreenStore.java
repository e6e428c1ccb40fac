package com.drarerix.emoticon.love.screen;

/**
 * The on/off switch of the legacy charging screen (the charging report), kept in the preferences.
 */
public final class ChargingScreenStore {
    private static final String KEY_ENABLED = "pref_key_charging_report_enabled";

    private ChargingScreenStore() {
    }

    public static boolean isEnabled() {
        return PrefsManager.getInstance().getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(KEY_ENABLED, enabled);
    }
}
