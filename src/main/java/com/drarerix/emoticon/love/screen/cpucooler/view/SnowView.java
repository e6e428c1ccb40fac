package com.drarerix.emoticon.love.screen.cpucooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Snowflakes falling over the cooler while it runs: they grow in while "need grow" is set and
 * fall with the progress of the snow animation.
 */
public class SnowView extends View {
    private static final int FLAKES = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] xs = new float[FLAKES];
    private final float[] ys = new float[FLAKES];
    private final float[] sizes = new float[FLAKES];
    private boolean needGrow;
    private float progress;

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        Random random = new Random(7);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            xs[i] = random.nextFloat();
            ys[i] = random.nextFloat();
            sizes[i] = (1.5f + 2.5f * random.nextFloat()) * density;
        }
    }

    public void setNeedGrow(boolean needGrow) {
        this.needGrow = needGrow;
        invalidate();
    }

    public boolean isNeedGrow() {
        return needGrow;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        float grow = needGrow ? Math.min(1f, progress * 4f) : 1f;
        paint.setAlpha((int) (255 * (1f - progress * progress)));
        for (int i = 0; i < FLAKES; i++) {
            float y = ((ys[i] + progress) % 1f) * getHeight();
            canvas.drawCircle(xs[i] * getWidth(), y, sizes[i] * grow, paint);
        }
    }
}
