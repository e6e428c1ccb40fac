package com.drarerix.emoticon.love.screen;

/**
 * Writes a count as the range it falls in. The bounds come in pairs (from, to); a last bound
 * without a pair starts an open range: bounds 1, 3, 4, 6, 16 give "1-3", "4-6" and "16+".
 */
public class IntSetFormatter {
    private final int[] bounds;

    public IntSetFormatter(int... bounds) {
        this.bounds = bounds;
    }

    public String format(int value) {
        for (int i = 0; i + 1 < bounds.length; i += 2) {
            if (value >= bounds[i] && value <= bounds[i + 1]) {
                return bounds[i] + "-" + bounds[i + 1];
            }
        }
        if (bounds.length % 2 == 1 && value >= bounds[bounds.length - 1]) {
            return bounds[bounds.length - 1] + "+";
        }
        return String.valueOf(value);
    }
}
