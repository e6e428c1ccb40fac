package com.drarerix.emoticon.love.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A countdown ring around its content: a full ring in the background colour with an arc of
 * sweepAngle degrees over it; countText shows the seconds left. When the countdown animator ends,
 * the time-up listener runs.
 */
public class TimerCountDownRelativeLayout extends RelativeLayout {

    public interface TimeUpListener {
        void onTimeUp();
    }

    public int sweepAngle;
    public TextView countText;
    public int lastSecond = -1;
    TimeUpListener timeUpListener;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public TimerCountDownRelativeLayout(Context context) {
        this(context, null);
    }

    public TimerCountDownRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFFFFFF);
    }

    public void setTimeText(TextView text) {
        this.countText = text;
    }

    public void setTimeUpListener(TimeUpListener listener) {
        this.timeUpListener = listener;
    }

    /**
     * The ring's and the arc's colours, as colour resources.
     */
    public void setColors(int ringColorRes, int arcColorRes) {
        ringPaint.setColor(getResources().getColor(ringColorRes));
        arcPaint.setColor(getResources().getColor(arcColorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        canvas.drawArc(ringBounds, -90, sweepAngle, false, arcPaint);
    }

    /**
     * Runs the given task when the animator it listens to ends.
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {
        private final TimerCountDownRelativeLayout layout;
        private final Runnable task;

        public AnimatorListener(TimerCountDownRelativeLayout layout, Runnable task) {
            this.layout = layout;
            this.task = task;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            layout.invalidate();
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Tells the time-up listener when the countdown animator ends.
     */
    public static class CountDownListener extends AnimatorListenerAdapter {
        private final TimerCountDownRelativeLayout layout;

        public CountDownListener(TimerCountDownRelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            layout.lastSecond = -1;
            if (layout.timeUpListener != null) {
                layout.timeUpListener.onTimeUp();
            }
        }
    }
}
