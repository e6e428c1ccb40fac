/*
 * Builds one shared, fully transparent 4x4 drawable the first time it is asked for, and returns
 * that same instance on every later call.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class EmptyDrawable {

    private static Drawable drawable;

    public static Drawable getEmptyDrawable() {
        if (drawable == null) {
            Bitmap createBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // eraseColor(0) sets every pixel to transparent black.
            createBitmap.eraseColor(0);
            drawable = new BitmapDrawable(createBitmap);
        }
        return drawable;
    }

}
