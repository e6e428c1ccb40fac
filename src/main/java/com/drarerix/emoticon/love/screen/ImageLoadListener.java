package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

/** A target that receives the loaded resource itself instead of a view showing it. */
public abstract class ImageLoadListener<T> {
    /** The request that loads into this target now, if any. */
    Object request;

    public abstract void onResourceReady(T resource, ImageTarget<T> target);

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    /** The load was dropped before it ended; the placeholder shows again. */
    public void onLoadCleared(Drawable placeholder) {
    }
}
