package com.drarerix.emoticon.love.screen;

import java.util.Locale;

/**
 * A size in bytes split for display: the number (size) and its unit (B, KB, MB, GB), with the given
 * number of decimals (one unless told).
 */
public final class JunkSizeInfo {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public final String size;
    public final String unit;
    public final String sizeText;

    public JunkSizeInfo(long bytes) {
        this(bytes, (byte) 1);
    }

    public JunkSizeInfo(long bytes, byte decimals) {
        double value = Math.max(0L, bytes);
        int unitIndex = 0;
        while (value >= 1024d && unitIndex < UNITS.length - 1) {
            value /= 1024d;
            unitIndex++;
        }
        size = unitIndex == 0 || decimals <= 0
                ? String.valueOf((long) value)
                : String.format(Locale.ENGLISH, "%." + decimals + "f", value);
        unit = UNITS[unitIndex];
        sizeText = size + unit;
    }
}
