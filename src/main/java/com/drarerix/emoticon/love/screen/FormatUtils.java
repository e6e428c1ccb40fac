package com.drarerix.emoticon.love.screen;

import java.util.Locale;

/** Numbers and durations as the analytics events write them. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String format(int value) {
        return String.format(Locale.US, "%d", value);
    }

    /** A duration in whole seconds. */
    public static String formatDuration(long millis) {
        return format((int) (millis / 1000));
    }
}
