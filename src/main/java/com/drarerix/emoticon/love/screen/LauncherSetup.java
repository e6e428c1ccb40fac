package com.drarerix.emoticon.love.screen;

/**
 * The call screen flash's settings: set up once, when a call feature is first switched on (the
 * welcome guide, the call assistant), with the first preset flash; the flash screens read and
 * keep their choice here.
 */
public final class LauncherSetup {
    private static final String KEY_SET_UP = "PREFS_SCREEN_FLASH_SET_UP";
    private static final String KEY_SELECTOR_INDEX = "PREFS_SCREEN_FLASH_SELECTOR_INDEX";
    private static final String KEY_CONTACTS_CHANGED = "PREFS_SCREEN_FLASH_CONTACTS_CHANGED";

    private LauncherSetup() {
    }

    public static boolean isSetUp() {
        return RemoteSettings.getInstance().getBooleanOr(KEY_SET_UP, false);
    }

    /** Marks the flash as set up and picks the first preset when none is chosen yet. */
    public static void setUp() {
        RemoteSettings settings = RemoteSettings.getInstance();
        if (settings.getInt(KEY_SELECTOR_INDEX, -1) < 0) {
            settings.putInt(KEY_SELECTOR_INDEX, 1);
        }
        settings.putBoolean(KEY_SET_UP, true);
    }

    /** The chosen flash (its preset index), or 0 when none is. */
    public static int getSetupType() {
        return Math.max(getInt(KEY_SELECTOR_INDEX, 0), 0);
    }

    public static int getInt(String key, int defaultValue) {
        return RemoteSettings.getInstance().getInt(key, defaultValue);
    }

    /** The flash's contact list was edited. */
    public static void markContactsChanged(boolean changed) {
        RemoteSettings.getInstance().putBoolean(KEY_CONTACTS_CHANGED, changed);
    }
}
