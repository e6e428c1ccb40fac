package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A layout of keys in rows, in pixels: width is the keyboard's, height its key area's.
 */
public class Keyboard {
    /** What a keyboard is for: its mode (KeyboardUtils) and the language it types. */
    public static class Id {
        public int mode = KeyboardUtils.MODE_TEXT;
        public Locale locale;
    }

    private static final String[] QWERTY_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] AZERTY_ROWS = {"azertyuiop", "qsdfghjklm", "wxcvbn"};

    public final List<Key> keys = new ArrayList<>();
    public final int width;
    public final int height;
    public final int verticalGap;
    public final Id keyboardId = new Id();
    /** The label sizes of this layout's keys. */
    public final DrawParams layoutInfo = new DrawParams();

    public Keyboard(int width, int height, int verticalGap) {
        this.width = width;
        this.height = height;
        this.verticalGap = verticalGap;
    }

    /** The key with this code, or null. */
    public Key getKey(int code) {
        for (Key key : keys) {
            if (key.code == code) {
                return key;
            }
        }
        return null;
    }

    public Key getKeyAt(int x, int y) {
        for (Key key : keys) {
            if (key.contains(x, y)) {
                return key;
            }
        }
        return null;
    }

    /**
     * The named layout, azerty or else qwerty: three letter rows (shift and delete beside the last) and
     * a bottom row of emoji, comma, space, period and enter, sized to the screen width and the key
     * area height.
     */
    public static Keyboard create(Context context, String layout) {
        String[] rows = "azerty".equals(layout) ? AZERTY_ROWS : QWERTY_ROWS;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = ScreenUtils.getKeyboardHeight(context.getResources())
                - ResourceUtils.getSuggestionBarHeight(context.getResources());
        int rowHeight = height / 4;
        Keyboard keyboard = new Keyboard(width, height, 0);
        keyboard.keyboardId.locale = Locale.ENGLISH;
        int unit = width / 10;
        for (int row = 0; row < rows.length; row++) {
            String letters = rows[row];
            int y = row * rowHeight;
            int x = (width - letters.length() * unit) / 2;
            if (row == 2) {
                keyboard.keys.add(new Key(Key.CODE_SHIFT, "\u21e7", 0, y, x, rowHeight));
            }
            for (int i = 0; i < letters.length(); i++) {
                char c = letters.charAt(i);
                keyboard.keys.add(new Key(c, String.valueOf(c), x, y, unit, rowHeight));
                x += unit;
            }
            if (row == 2) {
                keyboard.keys.add(new Key(Key.CODE_DELETE, "\u232b", x, y, width - x, rowHeight));
            }
        }
        int y = 3 * rowHeight;
        int x = 0;
        keyboard.keys.add(new Key(Key.CODE_EMOJI, "\u263a", x, y, unit * 3 / 2, rowHeight));
        x += unit * 3 / 2;
        keyboard.keys.add(new Key(',', ",", x, y, unit, rowHeight));
        x += unit;
        keyboard.keys.add(new Key(Key.CODE_SPACE, " ", x, y, unit * 4, rowHeight));
        x += unit * 4;
        keyboard.keys.add(new Key('.', ".", x, y, unit, rowHeight));
        x += unit;
        keyboard.keys.add(new Key(Key.CODE_ENTER, "\u21b5", x, y, width - x, rowHeight));
        return keyboard;
    }
}
