package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tormerio.inputmethod.keyboard.MainKeyboardView;

/**
 * The keyboard's shared state: the keyboard view on screen and the preferences of the keyboard
 * window.
 */
public final class PreferenceHub {
    private static final PreferenceHub instance = new PreferenceHub();
    static final String PREF_KEYBOARD_SHOWN = "keyboard_shown";

    public MainKeyboardView keyboardView;

    private PreferenceHub() {
    }

    public static PreferenceHub getInstance() {
        return instance;
    }

    public static PreferenceHub getPreferences() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
    }

    public void setKeyboardShown(boolean shown) {
        prefs().edit().putBoolean(PREF_KEYBOARD_SHOWN, shown).apply();
    }

    public boolean isKeyboardShown() {
        return prefs().getBoolean(PREF_KEYBOARD_SHOWN, true);
    }
}
