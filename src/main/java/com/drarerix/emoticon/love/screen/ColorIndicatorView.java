package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The marker of RainbowPickerView: a round swatch of the picked colour that sits on the colour bar
 * (LAND) and rises above the finger while the user drags (LAUNCH).
 */
public class ColorIndicatorView extends View {

    public enum State {
        LAND, LAUNCH
    }

    public static final int HORIZONTAL_PADDING = DisplayUtils2.dp(4.0f);
    public static final int VERTICAL_PADDING = DisplayUtils2.dp(36.0f);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public State state = State.LAND;
    public ValueAnimator animator;
    /** 0 sits on the bar, 1 is fully risen. */
    private float rise;
    private int color = -1;

    public ColorIndicatorView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils2.dp(2.0f));
        borderPaint.setColor(Color.WHITE);
    }

    public State getState() {
        return state;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void launch() {
        state = State.LAUNCH;
        setupAnimator();
        animator.start();
    }

    /** Moves the swatch towards the place its state asks for, from where it is now. */
    public void setupAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(rise, state == State.LAUNCH ? 1f : 0f);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            rise = (Float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = (getWidth() - HORIZONTAL_PADDING * 2) / 2f;
        float landY = getHeight() / 2f;
        float cy = landY - rise * (landY - radius - HORIZONTAL_PADDING);
        float r = radius * (0.5f + 0.5f * rise);
        fillPaint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, cy, r, fillPaint);
        canvas.drawCircle(getWidth() / 2f, cy, r, borderPaint);
    }
}
