package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The typed face of a request manager: what ImageLoader.with() hands out. */
public interface ImageRequests {
    BaseRequestBuilder<Drawable> loadAny(Object model);

    BaseRequestBuilder<Bitmap> asBitmap();
}
