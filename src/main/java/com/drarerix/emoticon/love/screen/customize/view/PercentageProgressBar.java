package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled up to its progress (0 to 1), with a round thumb at the fill's end.
 */
public class PercentageProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public PercentageProgressBar(Context context) {
        this(context, null);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0x3D, 0x7B, 0xF5));
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    /** X of the thumb's centre, from the bar's left edge; the thumb stays inside the bar. */
    public float getThumbCenterX() {
        float r = thumbRadius();
        float x = r + (getWidth() - 2 * r) * progress;
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - x : x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float cy = getHeight() / 2f;
        float half = r / 2f;
        canvas.drawRect(r, cy - half, getWidth() - r, cy + half, trackPaint);
        float thumb = getThumbCenterX();
        float start = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - r : r;
        canvas.drawRect(Math.min(start, thumb), cy - half, Math.max(start, thumb), cy + half, fillPaint);
        canvas.drawCircle(thumb, cy, r, fillPaint);
    }
}
