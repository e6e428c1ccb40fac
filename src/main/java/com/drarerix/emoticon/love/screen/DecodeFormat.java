package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/** The pixel format that decoded bitmaps take. */
public enum DecodeFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888),
    PREFER_RGB_565(Bitmap.Config.RGB_565);

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;

    final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
