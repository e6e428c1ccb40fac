/*
 * Image callback for ThemeViewPager that shows each loaded drawable and, for index 0 only, passes
 * its bitmap to bitmapListener when it is a BitmapDrawable. Loading from a path is refused with an
 * exception.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.view.ThemeViewPager;

public final class ThemeImageLoader extends ThemeViewPager.ImageCallback {
    @Override
    public final void onImageLoaded(ImageView imageView, int index, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        if (index == 0 && drawable instanceof BitmapDrawable) {
            bitmapListener.onBitmapLoaded(((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public final void onLoadFromPath(ImageView imageView, int index, String path) {
        throw new IllegalStateException("Should load local drawable");
    }
}
