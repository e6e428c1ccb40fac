package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the keyboard settings; settings is read again from the preferences on every change.
 */
public final class SettingsHolder implements SharedPreferences.OnSharedPreferenceChangeListener {
    static final String PREF_LOCALE = "keyboard_locale";
    private static SettingsHolder instance;
    private final SharedPreferences preferences;
    public volatile KeyboardSettings settings;

    private SettingsHolder() {
        preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
        settings = new KeyboardSettings(preferences);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public static synchronized SettingsHolder getInstance() {
        if (instance == null) {
            instance = new SettingsHolder();
        }
        return instance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        settings = new KeyboardSettings(prefs);
    }

    /** The locale the keyboard was last set to, or defaultValue. */
    public static String readString(SharedPreferences prefs, String defaultValue) {
        return prefs.getString(PREF_LOCALE, defaultValue);
    }

    public static void saveLocale(SharedPreferences prefs, String locale) {
        prefs.edit().putString(PREF_LOCALE, locale).apply();
    }
}
