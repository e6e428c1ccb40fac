/*
 * Keeps the channel values of a few basic colors, and builds a semi-transparent white and hex text
 * for a color.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;

public final class ColorUtils {
    public static int red = Color.red(-65536);
    public static int green = Color.green(-16711936);
    public static int blue = Color.blue(-16776961);
    public static int transparent = Color.alpha(0);
    public static int opaque = Color.alpha(-1);


    public static int getSemiTransparentWhite() {
        // Alpha 255 × 0.65 = 165.75, which rounds to 166, so the result is white with alpha 166.
        return Color.argb(
                Math.round((float)Color.alpha(-1) * 0.65f),
                Color.red(-1),
                Color.green(-1),
                Color.blue(-1)
        );
    }

    public static String toHexString(int color) {
        // Integer.toHexString drops leading zeros, so color 0 gives "#0" while opaque red gives
        // "#ffff0000".
        return String.format("#%s", Integer.toHexString(color));
    }
}
