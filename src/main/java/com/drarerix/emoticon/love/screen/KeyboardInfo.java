package com.drarerix.emoticon.love.screen;

/**
 * What the keyboard shows: its layout's type (0 letters, 1 shifted letters, as the keyboard's
 * element ids count them).
 */
public final class KeyboardInfo {
    public static final class Layout {
        public final int type;

        public Layout(int type) {
            this.type = type;
        }
    }

    public static final int TYPE_ALPHABET = 0;
    public static final int TYPE_ALPHABET_SHIFTED = 1;

    public final Layout layout;

    public KeyboardInfo(int type) {
        this.layout = new Layout(type);
    }
}
