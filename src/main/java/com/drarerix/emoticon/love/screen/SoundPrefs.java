/*
 * Turns keyboard sound off by storing false under "sound_on" in the default shared preferences. It
 * then has the keyboard service and the feedback helper reload their settings.
 */
package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SoundPrefs {
    private static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());

    public static void disableSound() {
        prefs.edit().putBoolean("sound_on", false).apply();
        EmoticonKeyboardService.getInstance().updateKeyboard();
        KeyboardFeedback.getInstance().applySettings(SettingsHolder.getInstance().settings);
    }
}
