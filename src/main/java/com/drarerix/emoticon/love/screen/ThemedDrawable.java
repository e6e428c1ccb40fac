package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An image of a keyboard theme, with the bitmap it was read from.
 */
public class ThemedDrawable extends BitmapDrawable {
    public final Bitmap bitmap;

    public ThemedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        this.bitmap = bitmap;
    }
}
