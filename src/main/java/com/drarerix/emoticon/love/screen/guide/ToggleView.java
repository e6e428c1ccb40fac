/*
 * Draws a small switch. The track is two circles joined by a rectangle, and a thumb circle sits
 * along the track at a fraction given by coefficient (0 at the left end, 1 at the right).
 * setCoefficient moves the thumb and requests a redraw. activate switches onDraw to accent
 * colours, and deactivate restores the grey colours, resets the state and redraws.
 */
package com.drarerix.emoticon.love.screen.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.drarerix.emoticon.love.screen.ViewInvalidator;

public class ToggleView extends View {

    private Paint thumbPaint = new Paint();
    private Paint trackPaint;
    private float coefficient;
    private float density;
    private boolean active;
    boolean checked;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xFFF1F1F1);
        setLayerType(LAYER_TYPE_SOFTWARE, this.thumbPaint);
        trackPaint = new Paint();
        trackPaint.setColor(0xFFC6C5C5);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
        ViewInvalidator.invalidate(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();

        // Colours are only changed here when active. Only deactivate sets them back, so the accent
        // colours stay until then.
        if (active) {
            trackPaint.setColor(0xFF7FCAC3);
            thumbPaint.setColor(0xFF009688);
        }

        float thumbSize = 7.6f * density;
        float thumbRadius = thumbSize / 2f;
        float center = height / 2f;
        float abandonSize = 15f * density;
        // Track is centred horizontally and spans abandonSize between its end caps.
        float toggleHorizontalPadding = (width - abandonSize) / 2f;
        float toggleHorizontalPaddingReverse = width - toggleHorizontalPadding;
        canvas.drawCircle(toggleHorizontalPadding, center, thumbRadius, trackPaint);
        canvas.drawCircle(toggleHorizontalPaddingReverse, center, thumbRadius, trackPaint);
        // The rectangle's height equals thumbSize, the diameter of the end circles, so the caps
        // join the rectangle flush.
        float top = (height - thumbSize) / 2f;
        float bottom = height - top;
        float rectLeft = toggleHorizontalPadding;
        float retRight = toggleHorizontalPaddingReverse;
        canvas.drawRect(rectLeft, top, retRight, bottom, trackPaint);

        // x = padding + (width − 2·padding)·coefficient, and the span equals abandonSize. Example:
        // density 2, width 100 gives abandonSize 30 and padding 35, so coefficient 0.5 puts the
        // thumb at 50. Its radius is 15.2/1.2 ≈ 12.7 px, larger than the track radius of 7.6 px.
        canvas.drawCircle((width - toggleHorizontalPadding * 2) * coefficient
                + toggleHorizontalPadding, height / 2, thumbSize / 1.2f, thumbPaint);
    }

    /**
     * Does not invalidate, so the new colours and thumb position appear at the next draw, for
     * example after setCoefficient.
     */
    public final void activate() {
        active = true;
        coefficient = 0f;
    }

    public final void deactivate() {
        active = false;
        checked = false;
        coefficient = 0f;
        thumbPaint.setColor(0xFFF1F1F1);
        trackPaint.setColor(0xFFC6C5C5);
        invalidate();
    }
}
