/*
 * Composes an icon onto optional themed background and overlay layers, while subclasses choose
 * only which part of the icon goes where. process paints the background on a new bitmap and builds
 * a separate mask bitmap in which the icon is clipped to the background's alpha. It then paints
 * that mask over the background and finishes with the overlay. The layers are loaded once in the
 * constructor. computeSourceRect is the one hook, and it is called with the destination already
 * set to the whole result.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

public abstract class BaseIconProcessor implements IconProcessor {

    public BaseIconProcessor(ThemeResources resources, String backgroundName, String overlayName) {
        // A missing resource leaves its layer null, and process skips a null layer; with both
        // layers null, process returns its input unchanged.
        if (resources != null) {
            if (!TextUtils.isEmpty(backgroundName)) {
                try {
                    backgroundBitmap = ((BitmapDrawable) resources.getDrawable(backgroundName)).getBitmap();
                } catch (Resources.NotFoundException e) {
                }
            }
            if (!TextUtils.isEmpty(overlayName)) {
                try {
                    overlayBitmap = ((BitmapDrawable) resources.getDrawable(overlayName)).getBitmap();
                } catch (Resources.NotFoundException e) {
                }
            }
        }
        // SRC_IN keeps drawn pixels only where the mask bitmap already has alpha, which is how the
        // icon takes on the background's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final Bitmap process(Bitmap src) {
        // Early out if no processing is to be done.
        if (src == null || src.getWidth() < 24 || src.getHeight() < 24
                || (backgroundBitmap == null && overlayBitmap == null)) {
            return src;
        }

        Bitmap result;
        try {
            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // The OutOfMemoryError is rethrown as a RuntimeException, so it reaches catch blocks
            // written for exceptions.
            throw new RuntimeException("Out of memory while creating result bitmap");
        }
        Canvas canvas = new Canvas(result);
        Rect destRect = new Rect();
        destRect.set(0, 0, result.getWidth(), result.getHeight());

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, destRect, layerPaint);
        }

        Bitmap mask;
        try {
            mask = Bitmap.createBitmap(result.getWidth(), result.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            throw new RuntimeException("Out of memory while creating bitmap for processing icon");
        }
        Canvas maskCanvas = new Canvas(mask);
        // With no background the mask starts empty, and the icon is drawn with the plain paint,
        // since SRC_IN over nothing would leave it blank.
        if (backgroundBitmap != null) {
            maskCanvas.drawBitmap(backgroundBitmap, null, destRect, layerPaint);
        }
        Rect srcRect = new Rect();
        computeSourceRect(src, srcRect, destRect);
        maskCanvas.drawBitmap(src, srcRect, destRect,
                backgroundBitmap != null ? maskPaint : layerPaint);
        // The subclass may have shrunk destRect, so it is reset before the mask and overlay are
        // drawn over the full result.
        destRect.set(0, 0, result.getWidth(), result.getHeight());
        canvas.drawBitmap(mask, null, destRect, layerPaint);
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, null, destRect, layerPaint);
        }

        return result;
    }

    // `srcRect` represents the rect of `src` that should be drawn onto `dstRect`, which represents
    // a rect on the drawing canvas. The return values are expected to be modified (or perhaps read
    // but not modified) from within the method.
    protected abstract void computeSourceRect(Bitmap src, Rect srcRect, Rect dstRect);

    private Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap backgroundBitmap;
    private Bitmap overlayBitmap;
}
