/*
 * Holds three int mode constants 1, 2 and 3 and a private array listing them in that order; the
 * protected constructor limits instantiation to subclasses and the same package.
 */
package com.drarerix.emoticon.love.screen;

public final class ModeConstants {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private static final int[] MODES;

    protected ModeConstants() {
    }

    static {
        MODES = new int[]{MODE_FIRST, MODE_SECOND, MODE_THIRD};
    }
}
