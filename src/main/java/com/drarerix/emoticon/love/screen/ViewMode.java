/*
 * Two int mode constants, 1 and 2, plus a private array holding both.
 */
package com.drarerix.emoticon.love.screen;

public final class ViewMode
{
    public static final int MODE_ONE;
    public static final int MODE_TWO;
    private static final int[] MODES;

    static {
        MODE_ONE = 1;
        MODE_TWO = 2;
        MODES = new int[] {MODE_ONE, MODE_TWO};
    }

    protected ViewMode()
    {
    }
}
