package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress wheel. While spinning, an arc that grows and shrinks over the bar cycle
 * turns round; after reset() the wheel fills from empty to a full circle at the finish speed and
 * reports each step to its callback. Speeds are in turns per second.
 */
public class ProgressWheel extends View {

    public interface ProgressCallback {
        void onProgress(float progress);
    }

    private static final float MIN_SWEEP = 16f;
    private static final float MAX_SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float spinSpeed = 0.5f;
    private float finishSpeed = 1f;
    private double barSpinCycleTime = 460.0;
    private boolean spinning;
    private float progress;
    private float head;
    private double cycleTime;
    private long lastFrame;
    private ProgressCallback callback;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff4caf50);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setSpinSpeed(float turnsPerSecond) {
        spinSpeed = turnsPerSecond;
    }

    public void setFinishSpeed(float turnsPerSecond) {
        finishSpeed = turnsPerSecond;
    }

    public void setBarSpinCycleTime(double millis) {
        barSpinCycleTime = millis;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /** Turns without end until reset(). */
    public void spin() {
        spinning = true;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops spinning and fills the wheel again from empty. */
    public void reset() {
        spinning = false;
        progress = 0f;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (spinning) {
            head = (head + spinSpeed * 360f * seconds) % 360f;
            cycleTime = (cycleTime + seconds * 1000) % (2 * barSpinCycleTime);
            // The arc grows during the first half of the cycle and shrinks during the second.
            double phase = cycleTime / barSpinCycleTime;
            float grow = (float) (phase <= 1 ? phase : 2 - phase);
            canvas.drawArc(bounds, head - 90, MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * grow, false, paint);
            invalidate();
            return;
        }
        if (progress < 1f) {
            progress = Math.min(1f, progress + finishSpeed * seconds);
            invalidate();
        }
        canvas.drawArc(bounds, -90, progress * 360f, false, paint);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
