/*
 * Holds five integer level constants numbered one through five, also gathered in ascending order
 * in a private array.
 */
package com.drarerix.emoticon.love.screen;

public final class Level {

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;

    private static final int[] LEVELS = new int[] {
            LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE};

    protected Level() {
    }

}
