/*
 * Adds two ints and wraps a sum above Integer.MAX_VALUE to a small non-negative value instead of a
 * negative one.
 */
package com.drarerix.emoticon.love.screen;

public final class SafeMath {
    public static int safeAdd(final int a, final int b) {
        final int max = Integer.MAX_VALUE - a;
        if (b > max) {
            // For non-negative inputs this equals a + b - MAX_VALUE - 1. For a = MAX_VALUE - 1 and
            // b = 3, max is 1 and the result is 1.
            return b - max - 1;
        }
        return a + b;
    }
}
