/*
 * Holds one bitmap in a public static field that the whole app shares.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public static Bitmap emptyBitmap;
}
