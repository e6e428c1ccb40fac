package com.drarerix.emoticon.love.screen;

/**
 * Text helpers of the keyboard.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** How often needle occurs in text, without overlaps. */
    public static int countOccurrences(String text, String needle) {
        if (text == null || needle == null || needle.isEmpty()) {
            return 0;
        }
        int count = 0;
        int from = 0;
        while ((from = text.indexOf(needle, from)) >= 0) {
            count++;
            from += needle.length();
        }
        return count;
    }

    public static String charToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromCodePoints(int[] codePoints) {
        int length = 0;
        while (length < codePoints.length && codePoints[length] != 0) {
            length++;
        }
        return new String(codePoints, 0, length);
    }

    /** String checks used by the set-as-default guides. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
