package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;

/**
 * The keyboard's settings as the preferences hold them when read.
 */
public final class KeyboardSettings {
    public final boolean suggestionsEnabled;
    public final boolean soundEnabled;
    public final float keySoundVolume;
    public final boolean vibrationEnabled;

    public KeyboardSettings(SharedPreferences prefs) {
        suggestionsEnabled = prefs.getBoolean("show_suggestions", true);
        soundEnabled = prefs.getBoolean("sound_on", false);
        keySoundVolume = prefs.getFloat("pref_keypress_sound_volume", -1.0f);
        vibrationEnabled = prefs.getBoolean("vibrate_on", false);
    }
}
