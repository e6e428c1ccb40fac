package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Scales an icon bitmap such that the resulting drawn icon will have a small amount of padding, but
 * otherwise fill its intended square slot.
 */
public final class PaddedIconProcessor extends BaseIconProcessor {

    @Override
    protected void computeSourceRect(Bitmap src, Rect srcRect, Rect dstRect) {
        int halfWidth = src.getWidth() / 2;
        int halfHeight = src.getHeight() / 2;

        srcRect.set(0, 0, src.getWidth(), src.getHeight());
        // The whole icon is drawn into the middle 90%. Example: 100x100 gives dstRect
        // (10,10,90,90).
        dstRect.set(
                Math.round(halfWidth * 0.19999999f),
                Math.round(halfHeight * 0.19999999f),
                Math.round(halfWidth * 1.8f),
                Math.round(halfHeight * 1.8f));
    }

    public PaddedIconProcessor(ThemeResources resources, String backgroundName, String overlayName) {
        super(resources, backgroundName, overlayName);
    }
}
