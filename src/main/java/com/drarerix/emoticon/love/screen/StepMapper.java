package com.drarerix.emoticon.love.screen;

/**
 * Puts a number into one of the ranges that ascending thresholds mark, and names the range for
 * analytics: below the first "<2", between two "2-5", from the last on "180+".
 */
public class StepMapper {
    private final int[] thresholds;

    public StepMapper(int... thresholds) {
        this.thresholds = thresholds;
    }

    public String map(int value) {
        if (thresholds.length == 0) {
            return String.valueOf(value);
        }
        if (value < thresholds[0]) {
            return "<" + thresholds[0];
        }
        for (int i = 1; i < thresholds.length; i++) {
            if (value < thresholds[i]) {
                return thresholds[i - 1] + "-" + thresholds[i];
            }
        }
        return thresholds[thresholds.length - 1] + "+";
    }
}
