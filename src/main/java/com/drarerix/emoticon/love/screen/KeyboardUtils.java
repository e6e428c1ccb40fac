package com.drarerix.emoticon.love.screen;

/** Keyboard modes: the text modes show the language name on the space bar. */
public final class KeyboardUtils {
    public static final int MODE_TEXT = 0;
    public static final int MODE_SYMBOLS = 1;

    private KeyboardUtils() {
    }

    public static boolean isLanguageMode(int mode) {
        return mode == MODE_TEXT;
    }
}
