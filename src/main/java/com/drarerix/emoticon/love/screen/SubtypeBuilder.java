package com.drarerix.emoticon.love.screen;

import android.view.inputmethod.InputMethodSubtype;

/**
 * Makes the keyboard's input method subtypes.
 */
public final class SubtypeBuilder {
    private SubtypeBuilder() {
    }

    public static InputMethodSubtype build(int nameResId, int iconResId, String locale, String mode,
            String extraValue, boolean isAuxiliary, int subtypeId) {
        return createSubtype(nameResId, iconResId, locale, mode, extraValue, isAuxiliary, subtypeId);
    }

    public static InputMethodSubtype createSubtype(int nameResId, int iconResId, String locale, String mode,
            String extraValue, boolean isAuxiliary, int subtypeId) {
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeNameResId(nameResId)
                .setSubtypeIconResId(iconResId)
                .setSubtypeLocale(locale)
                .setSubtypeMode(mode)
                .setSubtypeExtraValue(extraValue)
                .setIsAuxiliary(isAuxiliary)
                .setSubtypeId(subtypeId)
                .build();
    }
}
