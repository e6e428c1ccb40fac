package com.drarerix.emoticon.love.screen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Confetti that falls from the top edge for a given time, in the colours set last, faded by
 * alpha (0-255).
 */
public class FallingSurfaceView extends View {

    private static final int COUNT = 60;

    public ValueAnimator animator;
    public int alpha = 255;
    private int[] colors = {0xFFFF5252, 0xFFFFD740, 0xFF69F0AE, 0xFF40C4FF};
    private final float[] xs = new float[COUNT];
    private final float[] speeds = new float[COUNT];
    private final float[] delays = new float[COUNT];
    private final int[] pieceColors = new int[COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float progress = -1f;
    private float size;

    public FallingSurfaceView(Context context) {
        this(context, null);
    }

    public FallingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = 6 * getResources().getDisplayMetrics().density;
    }

    public void setColorArray(int[] colorArray) {
        this.colors = colorArray;
    }

    /**
     * Falls for duration ms; startDelayFraction spreads how late pieces start (0 all at once).
     */
    public void start(long duration, float startDelayFraction) {
        for (int i = 0; i < COUNT; i++) {
            xs[i] = random.nextFloat();
            speeds[i] = 0.8f + random.nextFloat() * 0.7f;
            delays[i] = random.nextFloat() * startDelayFraction * 0.5f;
            pieceColors[i] = colors[random.nextInt(colors.length)];
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < COUNT; i++) {
            float t = (progress - delays[i]) * speeds[i];
            if (t < 0f || t > 1f) {
                continue;
            }
            paint.setColor(pieceColors[i]);
            paint.setAlpha(alpha);
            float x = xs[i] * w;
            float y = t * (h + size) - size;
            canvas.drawRect(x, y, x + size, y + size * 1.6f, paint);
        }
    }
}
