package com.drarerix.emoticon.love.screen;

import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

public final class LanguageUtils {

    /**
     * gets a list of all active input method subtypes
     *
     * @return a list of all active input method subtypes.
     */
    public static List<InputMethodSubtype> getEnabledSubtypes() {
        // Called for its side effect: it makes sure preferences are loaded and enabled flags are
        // restored before the static read.
        LanguageManager.getInstance();
        return LanguageManager.getSubtypes(true);
    }

    /**
     * Returns the given input method subtype
     *
     * @param inputMethodSubtype locale of the subtype
     * @return the subtype, or null if none is registered
     */
    public static InputMethodSubtype getSubtype(String inputMethodSubtype) {
        LanguageManager.getInstance();
        return LanguageManager.getSubtype(inputMethodSubtype);
    }

    public static void setLanguageEnabled(String languageName, boolean enabled) {
        LanguageManager.getInstance();
        LanguageManager.setLanguageEnabled(languageName, enabled);
    }

    public static String getKeyboardLayout(String tag) {
        LanguageManager languageManager = LanguageManager.getInstance();
        String keyboardLayout;

        // Lookup order: the in-memory map, then the stored preference, then the subtype's layout
        // name. Only non-empty preference values are cached, so the fallback is recomputed on
        // every call.
        if (languageManager.keyboardLayouts.get(tag) == null) {
            keyboardLayout = languageManager.preferences.getString(
                    "current_language_keyboard_layout_" + tag,
                    ""
            );
            //Can't be blank
            if (!keyboardLayout.equals("")) {
                languageManager.keyboardLayouts.put(tag, keyboardLayout);
            } else {
                keyboardLayout = LanguageManager.getKeyboardLayoutName(tag);
            }
        } else {
            keyboardLayout = languageManager.keyboardLayouts.get(tag);
        }

        return keyboardLayout;
    }
}
