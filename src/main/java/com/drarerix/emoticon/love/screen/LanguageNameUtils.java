package com.drarerix.emoticon.love.screen;

import java.util.Locale;

/** The name of a keyboard language as the space bar shows it, in that language. */
public final class LanguageNameUtils {
    private LanguageNameUtils() {
    }

    public static String getLanguageName(Locale locale) {
        if (locale == null) {
            return null;
        }
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? null : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
