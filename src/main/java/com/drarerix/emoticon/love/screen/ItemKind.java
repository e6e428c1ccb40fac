/*
 * Holds three int item kind constants; values() returns a fresh copy of the array, so callers
 * cannot change the shared one.
 */
package com.drarerix.emoticon.love.screen;

public final class ItemKind {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;
    private static final int[] VALUES = new int[]{TYPE_ONE, TYPE_TWO, TYPE_THREE};

    public static int[] values() {
        return VALUES.clone();
    }

    protected ItemKind() {
    }
}
