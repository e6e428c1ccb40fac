package com.drarerix.emoticon.love.screen.desktop;

import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.DecelerateInterpolator;

/**
 * An icon bitmap drawable; its fade curve is the one that icon previews fade in with.
 */
public class FastBitmapDrawable extends BitmapDrawable {
    public static final TimeInterpolator FADE_INTERPOLATOR = new DecelerateInterpolator();

    public FastBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
