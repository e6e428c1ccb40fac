package com.drarerix.emoticon.love.screen;

import android.view.inputmethod.InputMethodSubtype;

import java.util.Arrays;

/**
 * Makes subtypes that the language list does not hold, for a locale and a layout.
 */
public final class SubtypeProvider {
    private static final SubtypeProvider instance = new SubtypeProvider();

    private SubtypeProvider() {
    }

    public static SubtypeProvider getInstance() {
        return instance;
    }

    public static InputMethodSubtype createSubtype(String locale, String layout) {
        String extra = "KeyboardLayoutSet=" + layout + ",AsciiCapable,EmojiCapable";
        return SubtypeBuilder.createSubtype(LayoutNames.getSubtypeNameResId(locale, layout),
                ResourceIds.DrawableResources.ic_ime_switcher, locale, "keyboard", extra, false,
                Arrays.hashCode(new Object[]{locale, "keyboard", extra}));
    }
}
