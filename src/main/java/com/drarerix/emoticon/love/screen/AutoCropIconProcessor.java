/*
 * Decides which part of an icon is drawn into the base class's composed result by measuring its
 * nearly transparent border. It walks inward from each edge along the middle row and column, turns
 * each distance into the fraction of the half-size that holds content, and takes the smallest of
 * the four. A fraction of at least 0.78 crops the source evenly to that fraction and fills the
 * full destination. Below that, the whole icon is shrunk into the middle 70%.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Crops an icon bitmap to its non-empty center area, or draws the whole bitmap shrunk when that
 * area is small.
 */
public final class AutoCropIconProcessor extends BaseIconProcessor {

    @Override
    protected void computeSourceRect(Bitmap src, Rect srcRect, Rect dstRect) {
        // Base process only calls this for bitmaps at least 24 pixels each way, so both halves are
        // at least 12 and the divisions below are never by zero.
        int halfWidth = src.getWidth() / 2;
        int halfHeight = src.getHeight() / 2;

        int emptyBorderWidth = 0;
        while (emptyBorderWidth < halfWidth && isOpaquePixel(src, emptyBorderWidth, halfHeight)) {
            emptyBorderWidth += 1;
        }
        // Example: width 100 with 10 transparent columns on the left gives (50 - 10) / 50 = 0.8.
        float left = (float) (halfWidth - emptyBorderWidth) / halfWidth;

        int emptyBorderHeight = 0;
        while (emptyBorderHeight < halfHeight && isOpaquePixel(src, halfWidth, emptyBorderHeight)) {
            emptyBorderHeight += 1;
        }
        float top = (float) (halfHeight - emptyBorderHeight) / halfHeight;

        emptyBorderWidth = src.getWidth() - 1;
        while (emptyBorderWidth > halfWidth && isOpaquePixel(src, emptyBorderWidth, halfHeight)) {
            emptyBorderWidth -= 1;
        }
        float right = (float) (emptyBorderWidth - halfWidth) / halfWidth;

        emptyBorderHeight = src.getHeight() - 1;
        while (emptyBorderHeight > halfHeight && isOpaquePixel(src, halfWidth, emptyBorderHeight)) {
            emptyBorderHeight -= 1;
        }
        float bottom = (float) (emptyBorderHeight - halfHeight) / halfHeight;

        float ratio = Math.min(left, Math.min(top, Math.min(right, bottom)));

        // For a 100x100 icon at ratio 0.8, the source becomes (10, 10, 90, 90), drawn over the
        // untouched full destination; below 0.78, the destination becomes (15, 15, 85, 85).
        if (ratio < 0.78f) {
            srcRect.set(0, 0, src.getWidth(), src.getHeight());
            dstRect.set(
                    Math.round(halfWidth * 0.3f),
                    Math.round(halfHeight * 0.3f),
                    Math.round(halfWidth * 1.7f),
                    Math.round(halfHeight * 1.7f));
        } else {
            srcRect.set(
                    Math.round((1.0f - ratio) * halfWidth),
                    Math.round((1.0f - ratio) * halfHeight),
                    Math.round(halfWidth * (1.0f + ratio)),
                    Math.round((ratio + 1.0f) * halfHeight));
        }
    }

    public AutoCropIconProcessor(ThemeResources resources, String backgroundName, String overlayName) {
        super(resources, backgroundName, overlayName);
    }

    private static boolean isOpaquePixel(Bitmap src, int x, int y) {
        try {
            int alpha = (src.getPixel(x, y) & 0xFF000000) >> 24;
            // The shift keeps the sign, so only alpha values in [0, 23) pass.
            return 0 <= alpha && alpha < 23;
        } catch (Exception e) {
            // getPixel rejects coordinates outside the bitmap, and the message records both the
            // pixel and the bitmap size.
            throw new RuntimeException("Error getting bitmap pixel at (" + x + ", " + y + ")" +
                    ", bitmap size (" + src.getWidth() + ", " + src.getHeight() + ")");
        }
    }
}
