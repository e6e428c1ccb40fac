package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

/**
 * One key of a Keyboard: its code (the character it types, or a negative function code), its
 * label and its place in keyboard coordinates.
 */
public class Key {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_DELETE = -5;
    public static final int CODE_EMOJI = -7;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;
    public static final int CODE_SETTINGS = -8;
    public static final int CODE_MENU = -9;

    public final int code;
    public String text;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean pressed;
    /** Label flags: 0x40 a large single label, 0x4000 and 0x8000 labels shrunk to fit. */
    public int flags;
    /** Drawing mode: 6 the space bar, 7 a modifier at rest, 9 a modifier held down. */
    public int mode;
    /** A key type that views may hide keys by (-7 the language key). */
    public int keyType;
    /** Where and how large the key's background was last drawn, relative to the key. */
    public int offsetX;
    public int offsetY;
    public int drawnWidth;
    public int drawnHeight;
    public int intrinsicWidth;
    public int intrinsicHeight;
    private Drawable background;

    public Key(int code, String text, int x, int y, int width, int height) {
        this.code = code;
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.mode = code == CODE_SPACE ? 6 : isModifier() ? 7 : 0;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getDrawWidth() {
        return width;
    }

    public int getWidth() {
        return width;
    }

    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public boolean needsScale() {
        return (flags & 0xc000) != 0;
    }

    /** Labels longer than a letter are drawn smaller than the key's text size. */
    public boolean useTextSizeScale() {
        return text != null && text.length() > 1;
    }

    /** Shift, delete, enter and the emoji key: keys that type no letter. */
    public boolean isModifier() {
        return code < 0 || code == CODE_ENTER;
    }

    /** Keys that type a character (the space bar among them). */
    public boolean isText() {
        return !isModifier();
    }

    public boolean isShift() {
        return code == CODE_SHIFT;
    }

    public boolean isDelete() {
        return code == CODE_DELETE;
    }

    /** Keys with a negative code: they act instead of typing. */
    public boolean isFunction() {
        return code < 0;
    }

    public boolean isSettings() {
        return code == CODE_SETTINGS;
    }

    public boolean isMenu() {
        return code == CODE_MENU;
    }

    /** Delete repeats while it is held. */
    public boolean isRepeatable() {
        return code == CODE_DELETE;
    }
}
