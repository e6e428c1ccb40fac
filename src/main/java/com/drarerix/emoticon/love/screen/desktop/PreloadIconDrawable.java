package com.drarerix.emoticon.love.screen.desktop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The icon of an app that is still being installed: the icon, faded, inside a ring that fills up
 * with the install progress (0 to 1).
 */
public class PreloadIconDrawable extends Drawable {
    private final Drawable icon;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public PreloadIconDrawable(Drawable icon) {
        this.icon = icon;
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFF4CAF50);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int inset = bounds.width() / 8;
        icon.setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        ring.setStrokeWidth(inset / 2f);
    }

    @Override
    public void draw(Canvas canvas) {
        icon.setAlpha(progress < 1f ? 128 : 255);
        icon.draw(canvas);
        Rect b = getBounds();
        float half = ring.getStrokeWidth();
        canvas.drawArc(new RectF(b.left + half, b.top + half, b.right - half, b.bottom - half), -90, 360 * progress, false, ring);
    }

    @Override
    public void setAlpha(int alpha) {
        ring.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
