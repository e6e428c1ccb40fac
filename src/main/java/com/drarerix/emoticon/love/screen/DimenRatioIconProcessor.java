/*
 * Draws the whole icon centred at a fraction of its size, taking the fraction from an optional
 * resource on each call and using 0.62 otherwise.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.TypedValue;

/**
 * Shrinks the icon according to a dimension resource.
 */
public final class DimenRatioIconProcessor extends BaseIconProcessor {

    @Override
    protected void computeSourceRect(Bitmap src, Rect srcRect, Rect dstRect) {
        int halfWidth = src.getWidth() / 2;
        int halfHeight = src.getHeight() / 2;

        srcRect.set(0, 0, src.getWidth(), src.getHeight());

        float ratio;
        // The lookup runs on every call, through the application context rather than the themed
        // resources passed to the constructor.
        Context context = MainApplication.getAppContext();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which selects the default.
        int overrideIdentifier = resources.getIdentifier(
                "shrink_icon_processor_ratio_override",
                "dimen",
                context.getPackageName());
        if (overrideIdentifier > 0) {
            TypedValue outValue = new TypedValue();
            resources.getValue(overrideIdentifier, outValue, true);
            ratio = outValue.getFloat();
        } else {
            ratio = 0.62f;
        }

        // For a 100x100 icon at 0.62, the destination is (19, 19, 81, 81), so the icon covers 62%
        // of each side.
        dstRect.set(
                Math.round((1.0f - ratio) * halfWidth),
                Math.round((1.0f - ratio) * halfHeight),
                Math.round(halfWidth * (1.0f + ratio)),
                Math.round((ratio + 1.0f) * halfHeight));
    }

    public DimenRatioIconProcessor(ThemeResources resources, String backgroundName,
                            String overlayName) {
        super(resources, backgroundName, overlayName);
    }
}
