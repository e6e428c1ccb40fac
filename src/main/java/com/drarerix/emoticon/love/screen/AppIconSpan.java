/*
 * Draws one fixed drawable as an inline icon of iconSize by iconSize pixels and centers it on the
 * text line. getSize sets the drawable's bounds and stretches the line's font metrics to fit the
 * icon. draw reuses those bounds, so Android's normal order of measuring before drawing is
 * required.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class AppIconSpan extends ImageSpan {
    private int iconSize;

    public AppIconSpan(Context context, int iconSize) {
        super(context, R.drawable.ic_welcome_host_app_icon);
        this.iconSize = iconSize;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Bounds are reset on every measure, and the returned width is the icon width, iconSize.
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, iconSize, iconSize);
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int originFontSize = fmPaint.bottom - fmPaint.top;
            // The ascent and descent together span the icon height, with the icon's middle a
            // quarter of the font height above the baseline. For example, with iconSize 40 and
            // font height 20, descent is 20 - 5 = 15 and ascent is -(20 + 5) = -25.
            int desireFontSize = (rect.bottom - rect.top) / 2 - originFontSize / 4;
            int offsetY = (rect.bottom - rect.top) / 2 + originFontSize / 4;

            fontMetricsInt.ascent = -offsetY;
            fontMetricsInt.top = -offsetY;
            fontMetricsInt.bottom = desireFontSize;
            fontMetricsInt.descent = desireFontSize;
        }

        return rect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        canvas.save();

        // Centers the icon between the line's top and bottom. For example, with top 10, bottom 60
        // and an icon height of 40, transY is (50 - 40) / 2 + 10 = 15.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
