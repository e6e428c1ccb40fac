/*
 * Compares two version strings part by part and returns one of four int codes rather than an
 * ordering. DIFFERENT means the strings cannot be ranked. Parts are split on dots, hyphens and
 * underscores. Numeric parts are compared by value, and all other parts must match exactly.
 */
package com.drarerix.emoticon.love.screen;

public final class VersionUtils {

    private static boolean isNumeric(CharSequence cs) {
        // Walks by code point so surrogate pairs are checked whole. An empty string has no
        // characters and counts as numeric.
        for (int i = 0; i < cs.length(); i += Character.charCount(Character.codePointAt(cs, i))) {
            if (!Character.isDigit(Character.codePointAt(cs, i))) {
                return false;
            }
        }
        return true;
    }

    public static final class CompareResult {

        public static final int EQUAL = 1;
        public static final int GREATER = 2;
        public static final int LESS = 3;
        public static final int DIFFERENT = 4;
        private static final int[] VALUES = {EQUAL, GREATER, LESS, DIFFERENT};

        protected CompareResult() {
        }
    }

    public static int compareVersions(String firstVersion, String secondVersion) {
        // Reference equality catches both null at once, which counts as EQUAL. Only one null
        // reaches the next check.
        if (firstVersion == secondVersion) {
            return CompareResult.EQUAL;
        }
        if (firstVersion == null || secondVersion == null) {
            return CompareResult.DIFFERENT;
        }
        if (firstVersion.equals(secondVersion)) {
            return CompareResult.EQUAL;
        }
        String[] firstVersionArr = firstVersion.split("(\\.|-|_)");
        String[] secondVersionArr = secondVersion.split("(\\.|-|_)");
        // Differing part counts cannot be ranked. For example, "1.2" against "1.2.0" gives
        // DIFFERENT.
        if (firstVersionArr.length != secondVersionArr.length) {
            return CompareResult.DIFFERENT;
        }
        // The first numeric part that differs decides the result. For example, "1.10" against
        // "1.9" is GREATER, because 10 and 9 compare as numbers, not text.
        for (int i = 0; i < firstVersionArr.length; i++) {
            String v1 = firstVersionArr[i];
            String v2 = secondVersionArr[i];
            boolean v1IsNumeric = isNumeric(v1);
            boolean v2IsNumeric = isNumeric(v2);
            if (v1IsNumeric != v2IsNumeric) {
                return CompareResult.DIFFERENT;
            }
            if (v1IsNumeric) {
                try {
                    long v1Long = Long.parseLong(v1);
                    long v2Long = Long.parseLong(v2);
                    if (v1Long > v2Long) {
                        return CompareResult.GREATER;
                    }
                    if (v1Long < v2Long) {
                        return CompareResult.LESS;
                    }
                } catch (NumberFormatException e) {
                    // An empty part, as in "1..2", passes isNumeric but fails parsing, so it falls
                    // through to the exact text match below.
                    v1IsNumeric = false;
                }
            }
            // Parts that are not numbers, or do not fit a long, must match exactly.
            if (!v1IsNumeric && !v1.equals(v2)) {
                return CompareResult.DIFFERENT;
            }
        }
        return CompareResult.EQUAL;
    }
}
