/*
 * Treats only the value 1 as set; 0, 2 and negatives count as unset.
 */
package com.drarerix.emoticon.love.screen;

public final class IntFlagUtils {
    public static boolean isFlagSet(int flag) {
        return flag == 1;
    }
}
