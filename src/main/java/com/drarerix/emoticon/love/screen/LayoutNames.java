package com.drarerix.emoticon.love.screen;

import android.view.inputmethod.InputMethodSubtype;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyboard layout names of subtypes, read from their extra value (KeyboardLayoutSet=NAME).
 */
public final class LayoutNames {
    private static final Map<String, Integer> nameResIds = new HashMap<>();

    private LayoutNames() {
    }

    public static void init() {
        if (!nameResIds.isEmpty()) {
            return;
        }
        for (int i = 0; i + 5 < KeyboardConfig.subtypeParams.length; i += 6) {
            nameResIds.put((String) KeyboardConfig.subtypeParams[i], (Integer) KeyboardConfig.subtypeParams[i + 4]);
        }
    }

    public static String getLayoutName(InputMethodSubtype subtype) {
        for (String part : subtype.getExtraValue().split(",")) {
            if (part.startsWith("KeyboardLayoutSet=")) {
                return part.substring("KeyboardLayoutSet=".length());
            }
        }
        return "qwerty";
    }

    /** The name resource of the locale's subtype, else the no-language one. */
    public static int getSubtypeNameResId(String locale, String layout) {
        init();
        Integer id = nameResIds.get(locale);
        return id != null ? id : R.string.subtype_no_language_qwerty;
    }

    /** Locales without a translated subtype name show the layout name instead. */
    public static boolean hasUntranslatableName(String locale) {
        init();
        return !nameResIds.containsKey(locale);
    }

    public static String getUntranslatableName(String layout) {
        return layout.toUpperCase();
    }
}
