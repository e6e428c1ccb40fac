package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * A load target that hands the loaded picture to onResourceReady, for the view it was made with.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BitmapTarget extends ImageLoadListener {
    protected final View view;

    public BitmapTarget(View view) {
        this.view = view;
    }

    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(Object resource, ImageTarget target) {
        onResourceReady(resource);
    }
}
