package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/** A colour resource read the same way on every Android version. */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
