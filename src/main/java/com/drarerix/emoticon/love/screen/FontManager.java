package com.drarerix.emoticon.love.screen;

import android.graphics.Typeface;

/**
 * The typefaces of the app's texts, taken from the system's sans-serif family.
 */
public final class FontManager {

    public enum FontType {
        CUSTOM_FONT_REGULAR("sans-serif", Typeface.NORMAL),
        CUSTOM_FONT_SEMIBOLD("sans-serif-medium", Typeface.NORMAL),
        CUSTOM_FONT_BOLD("sans-serif", Typeface.BOLD),
        CUSTOM_FONT_BLACK("sans-serif-black", Typeface.NORMAL),
        ROBOTO_MEDIUM("sans-serif-medium", Typeface.NORMAL);

        final String family;
        final int style;

        FontType(String family, int style) {
            this.family = family;
            this.style = style;
        }
    }

    private FontManager() {
    }

    /** The system typeface of that family name, such as "sans-serif-black". */
    public static Typeface getTypeface(String family) {
        return Typeface.create(family, Typeface.NORMAL);
    }

    public static Typeface getTypeface(FontType type) {
        return Typeface.create(type.family, type.style);
    }
}
