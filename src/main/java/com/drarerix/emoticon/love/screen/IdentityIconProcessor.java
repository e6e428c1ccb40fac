package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/**
 * An icon processor that doesn't alter the icon at all.
 */
public final class IdentityIconProcessor implements IconProcessor {

    /**
     * Returns the same instance, null included.
     */
    @Override
    public Bitmap process(Bitmap src) { return src; }
}
