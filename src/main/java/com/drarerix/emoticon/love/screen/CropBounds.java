package com.drarerix.emoticon.love.screen;

import android.graphics.RectF;

/** A crop window: its rectangle and the smallest and largest size it may take. */
public final class CropBounds {
    private final RectF rect;
    private final float minWidth;
    private final float minHeight;
    private final float maxWidth;
    private final float maxHeight;

    public CropBounds(RectF rect, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        this.rect = rect;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public RectF getRect() {
        return rect;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getMaxHeight() {
        return maxHeight;
    }
}
