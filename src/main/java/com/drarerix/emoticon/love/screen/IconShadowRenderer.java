/*
 * Draws the glow and shadow bitmaps for launcher icons. The constructor sizes four blur filters
 * from dimension resources. drawShadow rewrites a source bitmap into layered inner and outer
 * blurs. createIconBitmap draws a view's icon into a scratch bitmap, cached by size, and returns a
 * widely blurred alpha mask of it. Calls share maskPaint, whose mask filter is swapped before each
 * extraction, as well as scratchCanvas and the cache, so calls must not overlap.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

public final class IconShadowRenderer {
    /**
     * Built from whichever context first reaches getInstance; contexts passed later are ignored.
     */
    private static IconShadowRenderer sInstance;
    /**
     * Kept for the life of the singleton; entries are only added, never removed.
     */
    private final SparseArray<Bitmap> bitmapCache;
    private final Paint clearPaint;
    private final Paint bitmapPaint;
    private final Paint maskPaint;
    private final BlurMaskFilter normalBlurWide;
    private final BlurMaskFilter outerBlurWide;
    private final BlurMaskFilter outerBlur;
    private final BlurMaskFilter normalBlur;
    private final Canvas scratchCanvas = new Canvas();

    /**
     * Resource fm sizes both the outer and the normal blur, fn the wide outer one and fl the wide
     * normal one. clearPaint uses DST_OUT, so whatever it draws erases the destination under its
     * alpha.
     */
    private IconShadowRenderer(Context context) {
        Resources resources = context.getResources();
        float radius = resources.getDimension(R.dimen.fm);
        outerBlur = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
        normalBlur = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        radius = resources.getDimension(R.dimen.fn);
        outerBlurWide = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
        radius = resources.getDimension(R.dimen.fl);
        normalBlurWide = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapCache = new SparseArray<>(4);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setFilterBitmap(true);
        clearPaint.setAntiAlias(true);
    }

    public static IconShadowRenderer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconShadowRenderer(context);
        }
        return sInstance;
    }

    /**
     * Overwrites source with the finished effect, so source must be mutable. dest is only a
     * drawing tool: it is pointed at several bitmaps in turn and left with none at the end.
     */
    public final void drawShadow(Bitmap source, Canvas dest, int shadowColor, int fallbackColor, boolean strengthenPixels) {
        if (strengthenPixels) {
            // Drop pixels whose alpha is below 188
            int[] pixels = new int[source.getWidth() * source.getHeight()];
            source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

            int i;
            for(i = 0; i < pixels.length; ++i) {
                // Shifting by 24 without sign gives the alpha from 0 to 255: a pixel with alpha
                // 176 is zeroed, one with alpha 200 is kept.
                if (pixels[i] >>> 24 < 188) {
                    pixels[i] = 0;
                }
            }

            source.setPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        }

        // An alpha-only copy of the icon shape, used as the base for every blur below.
        Bitmap alphaExtract = source.extractAlpha();
        maskPaint.setMaskFilter(outerBlur);
        int[] offsetOuter = new int[2];
        // extractAlpha writes into the array where the blurred result sits relative to the mask.
        // The offset is usually negative because the blur reaches outward, and it is used again
        // when the result is composited.
        Bitmap blurred = alphaExtract.extractAlpha(maskPaint, offsetOuter);
        maskPaint.setMaskFilter(outerBlurWide);
        int[] offsetOuter2 = new int[2];
        Bitmap blurred2 = alphaExtract.extractAlpha(maskPaint, offsetOuter2);
        dest.setBitmap(alphaExtract);
        // SRC_OUT keeps the fill colour only where the mask was empty, so the icon shape becomes a
        // hole and the mask is inverted in place.
        dest.drawColor(-16777216, PorterDuff.Mode.SRC_OUT);
        maskPaint.setMaskFilter(normalBlur);
        int[] offsetNormal = new int[2];
        // Blurring the inverted mask spreads darkness inward across the shape's edge.
        Bitmap normalBlurBitmap = alphaExtract.extractAlpha(maskPaint, offsetNormal);
        dest.setBitmap(normalBlurBitmap);
        // Drawing the inverted mask at minus the offset lines it up with the blur, and DST_OUT
        // erases everything outside the shape, which leaves an inner glow.
        dest.drawBitmap(alphaExtract, (float)(-offsetNormal[0]), (float)(-offsetNormal[1]), clearPaint);
        // The left strip and the top strip of the blur margin are not covered by the aligned mask,
        // so they are erased by hand.
        dest.drawRect(0.0F, 0.0F, (float)(-offsetNormal[0]), (float)normalBlurBitmap.getHeight(), clearPaint);
        dest.drawRect(0.0F, 0.0F, (float)normalBlurBitmap.getWidth(), (float)(-offsetNormal[1]), clearPaint);
        dest.setBitmap(source);
        // The source is cleared before compositing; parts of the blurs beyond its bounds are
        // clipped.
        dest.drawColor(0, PorterDuff.Mode.CLEAR);
        bitmapPaint.setColor(shadowColor);
        dest.drawBitmap(normalBlurBitmap, (float)offsetNormal[0], (float)offsetNormal[1], bitmapPaint);
        dest.drawBitmap(blurred, (float)offsetOuter[0], (float)offsetOuter[1], bitmapPaint);
        // The wide outer blur is drawn last, on top of the other layers, in the second colour.
        bitmapPaint.setColor(fallbackColor);
        dest.drawBitmap(blurred2, (float)offsetOuter2[0], (float)offsetOuter2[1], bitmapPaint);
        dest.setBitmap(null);
    }

    /**
     * Returns null when the view has no icon. The scale comes from the view, and any scale of zero
     * or less is treated as 1, e.g. 96 by 96 bounds at scaleX 1.25 give a width of 120.
     */
    public final Bitmap createIconBitmap(BubbleTextView bubbleTextView) {
        Bitmap bitmap;
        Drawable drawable = bubbleTextView.getIcon();
        if(drawable == null) {
            bitmap = null;
        } else {
            Rect bounds = drawable.getBounds();
            float scaleX = bubbleTextView.getScaleX();
            float scaleY = bubbleTextView.getScaleY();
            float scale = 1.0F;
            if (scaleX <= 0.0F) {
                scale = 1.0F;
            } else {
                scale = scaleX;
            }

            int width = (int)((float)bounds.width() * scale);
            int height = (int)((float)bounds.height() * (!(scaleY <= 0.0F)? scaleY: 1.0F));
            if (width == 0 || height == 0) {
                // An icon with a zero-size side falls back to a 48 dp square.
                width = height = DisplayUtils2.dpToPx(48.0F);
            }

            // Cache key packs width and height into one int
            int key = width << 16 | height;
            // For sizes under 65536 each pair gives its own key, e.g. 96 by 96 gives 6291552. A
            // reused bitmap is cleared before drawing.
            Bitmap tempBitmap = bitmapCache.get(key);
            Bitmap normalBlur = null;
            if (tempBitmap == null) {
                tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                scratchCanvas.setBitmap(tempBitmap);
                bitmapCache.put(key, tempBitmap);
            } else {
                scratchCanvas.setBitmap(tempBitmap);
                scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }

            scratchCanvas.save();
            scratchCanvas.scale(scale, !(scaleY <= 0.0F)? scaleY: 1.0F);
            // Moving by minus the bounds origin puts the drawable's top-left corner at the
            // bitmap's origin.
            scratchCanvas.translate(-bounds.left, -bounds.top);
            drawable.draw(scratchCanvas);
            scratchCanvas.restore();
            scratchCanvas.setBitmap(null);
            maskPaint.setMaskFilter(normalBlurWide);
            // With a null offset array, the blur's position relative to the icon is not returned
            // to the caller.
            normalBlur = tempBitmap.extractAlpha(maskPaint, null);
            bitmap = normalBlur;
        }

        return bitmap;
    }
}
