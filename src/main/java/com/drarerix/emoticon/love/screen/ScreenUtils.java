package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

/**
 * Keyboard sizes and the strip's default-suggestion setting.
 */
public final class ScreenUtils {
    static final String PREF_DEFAULT_ENGLISH_SUGGESTION = "default_english_suggestion";

    private ScreenUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
    }

    /** Whether the strip may show the default English words. */
    public static boolean isSuggestionsAllowed() {
        return prefs().getBoolean(PREF_DEFAULT_ENGLISH_SUGGESTION, true);
    }

    public static void setDefaultEnglishSuggestion(boolean allowed) {
        prefs().edit().putBoolean(PREF_DEFAULT_ENGLISH_SUGGESTION, allowed).apply();
        EventBus.post(allowed ? "ON_SHOW_DEFAULT_ENGLISH_SUGGESTION" : "ON_HIDE_DEFAULT_SUGGESTION");
    }

    /** The height of the keyboard: its key area and the suggestion strip. */
    public static int getKeyboardHeight(Resources res) {
        return res.getDimensionPixelSize(R.dimen.config_keyboard_height);
    }

    /** The height the emoji grid may use: the keyboard's less the suggestion strip's. */
    public static int getAvailableHeight(Resources res) {
        return getKeyboardHeight(res) - ResourceUtils.getSuggestionBarHeight(res);
    }
}
