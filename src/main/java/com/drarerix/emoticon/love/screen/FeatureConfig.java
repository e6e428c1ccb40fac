package com.drarerix.emoticon.love.screen;

/**
 * The launcher's switches: the user's settings (kept in the default preferences) and the features
 * the remote configuration turns on or off.
 */
public final class FeatureConfig {
    static final String PREF_NOTIFICATION_TOOLBAR = "pref_key_notification_toolbar_enabled";
    private static final String PREF_PERFORMANCE_CENTER = "pref_key_performance_center_enabled";
    private static final String PREF_HOTSEAT_LABEL = "pref_key_hotseat_label_visible";
    private static final String PREF_CURRENT_SCREEN = "pref_key_current_screen_id";
    private static final String PREF_SCREEN_COUNT = "pref_key_screen_count";

    private FeatureConfig() {
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance();
    }

    /** The desktop page that home leads to: the screen manager's home screen. */
    public static int getHomePage() {
        return (int) Math.max(0, getCurrentScreenId());
    }

    public static long getCurrentScreenId() {
        return prefs().getLong(PREF_CURRENT_SCREEN, -1L);
    }

    public static void setCurrentScreenId(long screenId) {
        prefs().putLong(PREF_CURRENT_SCREEN, screenId);
    }

    /** How many desktop pages the user keeps: the screen manager's adds and removes set it. */
    public static int getScreenCount() {
        return prefs().getInt(PREF_SCREEN_COUNT, 1);
    }

    public static void setScreenCount(int count) {
        prefs().putInt(PREF_SCREEN_COUNT, count);
    }

    public static boolean isHotseatLabelVisible() {
        return prefs().getBoolean(PREF_HOTSEAT_LABEL, true);
    }

    public static void setHotseatLabelVisible(boolean visible) {
        prefs().putBoolean(PREF_HOTSEAT_LABEL, visible);
    }

    public static boolean isNotificationToolbarEnabled() {
        return prefs().getBoolean(PREF_NOTIFICATION_TOOLBAR, true);
    }

    public static void setNotificationToolbarEnabled(boolean enabled) {
        prefs().putBoolean(PREF_NOTIFICATION_TOOLBAR, enabled);
    }

    public static boolean isPerformanceCenterEnabled() {
        return prefs().getBoolean(PREF_PERFORMANCE_CENTER, true);
    }

    public static void setPerformanceCenterEnabled(boolean enabled) {
        prefs().putBoolean(PREF_PERFORMANCE_CENTER, enabled);
    }

    /** The launcher's extension panel. */
    public static boolean isEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "LauncherExtension", "Enabled");
    }

    /** Blank desktop pages may be kept. */
    public static boolean isBlankScreenEnabled() {
        return RemoteConfig.getBoolean(false, "Application", "ScreenManager", "BlankScreen");
    }

    public static boolean isForgetPasswordEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "AppLock", "ForgetPassword");
    }
}
