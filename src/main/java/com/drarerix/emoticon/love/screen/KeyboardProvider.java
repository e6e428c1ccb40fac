package com.drarerix.emoticon.love.screen;

import com.tormerio.inputmethod.keyboard.MainKeyboardView;

/**
 * The keyboard currently on screen, or null when none is.
 */
public final class KeyboardProvider {
    private static final KeyboardProvider instance = new KeyboardProvider();

    private KeyboardProvider() {
    }

    public static KeyboardProvider getInstance() {
        return instance;
    }

    public KeyboardInfo getCurrentKeyboard() {
        MainKeyboardView view = PreferenceHub.getInstance().keyboardView;
        if (view == null || view.getKeyboard() == null) {
            return null;
        }
        return new KeyboardInfo(view.isShifted() ? KeyboardInfo.TYPE_ALPHABET_SHIFTED : KeyboardInfo.TYPE_ALPHABET);
    }
}
