package com.drarerix.emoticon.love.screen;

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

    public final int code;
    public String text;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean pressed;
    /** Label flags: 0x40 a large single label, 0x4000 and 0x8000 labels shrunk to fit. */
    public int flags;

    public Key(int code, String text, int x, int y, int width, int height) {
        this.code = code;
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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
}
