package com.drarerix.emoticon.love.screen;

/**
 * Puts a duration into one of the ranges that the given bounds make, for event labels: with
 * bounds 3, 5, 8 a value of 4 is "3-5", 2 is "0-3" and 9 is "8+".
 */
public final class DurationRange {

    private final int[] bounds;

    public DurationRange(int... bounds) {
        this.bounds = bounds;
    }

    public String getRangeLabel(long value) {
        int lower = 0;
        for (int bound : bounds) {
            if (value < bound) {
                return lower + "-" + bound;
            }
            lower = bound;
        }
        return lower + "+";
    }
}
