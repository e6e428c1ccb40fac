/*
 * Image span that draws a fixed drawable in text, measured by the drawable's bounds and aligned
 * against the paint's font metrics. The drawable comes from getDrawable() and is cached behind a
 * weak reference, so getSize and draw share one instance until it is reclaimed, after which it is
 * fetched again.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class LazyImageSpan extends ImageSpan {

    private WeakReference<Drawable> cachedDrawable;

    public LazyImageSpan(Context context) {
        // Vertical alignment is centered; draw reads it back through mVerticalAlignment.
        super(context, R.drawable.acr, ALIGN_CENTER);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        // The span's width is the drawable's right bound, and the line metrics are copied from the
        // paint so the image does not change the line height.
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetrics != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fontMetrics.ascent = pfm.ascent;
            fontMetrics.descent = pfm.descent;
            fontMetrics.top = pfm.top;
            fontMetrics.bottom = pfm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();

        int transY = 0;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = 0 - paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            transY = bottom - drawable.getBounds().bottom;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the image on the text: take the midpoint of y+descent and y+ascent, then
            // subtract half the drawable height. With y=100, ascent=-40, descent=10 and a drawable
            // bottom of 30, (110+60)/2 - 15 gives 70.
            transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        // A missing reference and a cleared one both lead to a fresh getDrawable() call and a new
        // cached reference.
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }
}
