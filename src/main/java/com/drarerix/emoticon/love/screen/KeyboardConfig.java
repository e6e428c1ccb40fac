package com.drarerix.emoticon.love.screen;

/**
 * The keyboard's languages. subtypeParams holds six entries a subtype: locale, extra value, mode,
 * whether it is a default subtype, its name resource and its id.
 */
public final class KeyboardConfig {
    private KeyboardConfig() {
    }

    private static final String QWERTY_EXTRA = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable";

    public static final Object[] subtypeParams = {
            "en_US", QWERTY_EXTRA, "keyboard", true, R.string.keyboard_subtype_en_us, 0x1e3f3d1d,
            "en_GB", QWERTY_EXTRA, "keyboard", false, R.string.keyboard_subtype_en_gb, 0x1e3f3d1e,
            "es", QWERTY_EXTRA, "keyboard", false, R.string.keyboard_subtype_es, 0x1e3f3d1f,
            "fr", "KeyboardLayoutSet=azerty,AsciiCapable,EmojiCapable", "keyboard", false, R.string.keyboard_subtype_fr, 0x1e3f3d20,
    };

    /** The layouts the keyboard can show, which the language screen's layout picker lists. */
    public static final String[] localeOrder = {"qwerty", "azerty"};
    public static final String[] qwertyLocales = {"en", "es"};
    public static final String[] secondaryLocales = {"es", "fr"};
}
