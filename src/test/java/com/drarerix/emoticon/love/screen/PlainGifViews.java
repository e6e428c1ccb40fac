package com.drarerix.emoticon.love.screen;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library's native decoder does not load on the JVM host: a GifImageView given a resource
 * shows it as a plain image. Used with instrumentedPackages = "pl.droidsonroids.gif".
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class PlainGifViews {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
