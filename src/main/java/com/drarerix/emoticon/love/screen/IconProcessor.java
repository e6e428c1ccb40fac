package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/**
 * Implementations may return src itself, so compare the result with src before freeing either one.
 */
public interface IconProcessor {

    // Returns a new processed bitmap, or the original bitmap if no processing is to be done.
    Bitmap process(Bitmap src);
}
