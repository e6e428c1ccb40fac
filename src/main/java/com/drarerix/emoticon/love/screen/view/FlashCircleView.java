/*
 * Animates a white stroked arc that spins around a circle, then shrinks away. Calling run() drives
 * the animation: it updates the angles, then reposts itself every 16 ms. After 47 frames it stops
 * and calls onFinish. The first onDraw calls onStart.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlashCircleView extends View implements Runnable {
    private RectF bounds = new RectF();
    private Paint paint;
    private float radius;
    private float startAngle;
    private float sweepAngle;

    private int frame = 0;
    private ViewListener listener;

    private boolean started;
    private boolean finished;

    public interface ViewListener {
        void onStart();

        void onFinish();
    }

    public FlashCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    public void setViewListener(ViewListener viewListener) {
        this.listener = viewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // radius is 0 before the first measure, so at first the size comes only from the measure
        // specs.
        int desiredSize = (int) (radius * 2);
        int widthSize = getDefaultSize(desiredSize, widthMeasureSpec);
        int heightSize = getDefaultSize(desiredSize, heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);

        // Half the 3-px stroke is inset on each side so the arc is not clipped. Example: size 100
        // gives radius 48.5 and bounds from 1.5 to 98.5.
        radius = (size - 3f) / 2;

        bounds.set(1.5f, 1.5f, size - 1.5f, size - 1.5f);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sweepAngle starts at 0, so nothing shows until run() sets it.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
        if (!started && listener != null) {
            listener.onStart();
        }
        started = true;
    }

    @Override
    public void run() {
        // Invalidating before the finished check also redraws the last frame's angles.
        invalidate();
        if (!finished) {
            // finished is set here and never cleared, so later run() calls only invalidate.
            if (frame >= 47) {
                finished = true;
                frame = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                // Example: frame 46 gives progress ≈ 0.979, eased ≈ 0.999, so startAngle ≈ 179.6.
                // Frame 0 gives −180.
                float progress = (float) frame / 47.0f;
                if (progress < 0.0f) {
                    progress = 0.0f;
                } else if (progress > 1.0f) {
                    progress = 1.0f;
                }
                progress = easeProgress(progress);
                // Frames 0 to 34 keep a full 60° arc. Frames 35 to 46 shrink it.
                if (frame < 35) {
                    sweepAngle = 60.0f;
                } else {
                    // At the last frame, 46, this is 11/11 = 1, so the arc has shrunk away when it
                    // finishes.
                    float sweepProgress = (float) (frame - 35) / 11.0f;
                    if (sweepProgress < 0.0f) {
                        sweepProgress = 0.0f;
                    } else if (sweepProgress > 1.0f) {
                        sweepProgress = 1.0f;
                    }
                    sweepAngle = 60.0f * (1.0f - easeProgress(sweepProgress));
                }
                startAngle = -180.0f + 360.0f * progress;
                frame++;
            }
            postDelayed(this, 16);
        }
    }

    private static float easeProgress(float progress) {
        // Cosine ease-in-out: 0 maps to 0, 0.5 to 0.5 and 1 to 1, changing slowest near both ends.
        return (float) (Math.cos((progress + 1.0f) * Math.PI) / 2.0f) + 0.5f;
    }
}
