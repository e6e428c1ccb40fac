package com.drarerix.emoticon.love.screen.customize.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tick drawn in as tickPosition goes from 0 to 1; the stroke starts at tickOffset along the
 * tick's path.
 */
public class SuccessTickView extends View {
    public float tickPosition;
    public float tickOffset;
    /** Leaves the whole tick drawn once its animation ends or is cancelled. */
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            tickOffset = 0f;
            setTickPosition(1f);
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path segment = new Path();

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff4caf50);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setTickPosition(float position) {
        tickPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        tick.reset();
        tick.moveTo(w * 0.25f, h * 0.52f);
        tick.lineTo(w * 0.43f, h * 0.70f);
        tick.lineTo(w * 0.76f, h * 0.34f);
        PathMeasure measure = new PathMeasure(tick, false);
        float length = measure.getLength();
        segment.reset();
        measure.getSegment(tickOffset * length, tickPosition * length, segment, true);
        canvas.drawPath(segment, paint);
    }
}
