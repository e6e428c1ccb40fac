package com.drarerix.emoticon.love.screen;

/**
 * The state of the improved charging screen (the charging improver), kept in the preferences:
 * whether it is on, whether its alert shows, and whether the back key may leave it.
 */
public final class ChargingScreenController {
    private static final String KEY_ACTIVE = "pref_key_charging_improver_active";
    private static final String KEY_ALERT_ENABLED = "pref_key_charging_improver_alert_enabled";
    private static final String KEY_ALLOW_BACK = "pref_key_charging_improver_allow_back";

    private ChargingScreenController() {
    }

    public static boolean isActive() {
        return PrefsManager.getInstance().getBoolean(KEY_ACTIVE, false);
    }

    public static void setActive(boolean active) {
        PrefsManager.getInstance().putBoolean(KEY_ACTIVE, active);
    }

    public static void setAlertEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(KEY_ALERT_ENABLED, enabled);
    }

    public static void setAllowBack(boolean allowBack) {
        PrefsManager.getInstance().putBoolean(KEY_ALLOW_BACK, allowBack);
    }

    /** Back to the state of a fresh start: the alert shows and back does not leave. */
    public static void resetState() {
        PrefsManager.getInstance().putBoolean(KEY_ALERT_ENABLED, true);
        PrefsManager.getInstance().putBoolean(KEY_ALLOW_BACK, false);
    }
}
