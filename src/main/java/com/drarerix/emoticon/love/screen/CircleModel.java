package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

/**
 * Positions and paints of CircleView's burst: a centre circle that shrinks while six bombs fly
 * out from it, then six dots that flash up between the bombs and fade. The animators' listeners
 * are CircleModel$1 to $7 (named files, so this class holds no anonymous classes).
 */
public final class CircleModel {

    private static final int COUNT = 6;

    public final View view;
    public final int width;
    public final int height;
    public final float startRadius;
    public final float burstDistance;

    public float centerX;
    public float centerY;
    public float centerRadius;
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float bombX1, bombY1, bombX2, bombY2, bombX3, bombY3, bombX4, bombY4, bombX5, bombY5, bombX6, bombY6;
    public float bombRadius;
    public final Paint bombPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float dotX1, dotY1, dotX2, dotY2, dotX3, dotY3, dotX4, dotY4, dotX5, dotY5, dotX6, dotY6;
    public float dotRadius;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatorSet animatorSet;
    public ValueAnimator mainAnimator;
    public ValueAnimator firstStepAnimator;
    public ValueAnimator secondStepAnimator;

    public CircleModel(View view, int width, int height, int startRadius, int burstDistance) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.startRadius = startRadius;
        this.burstDistance = burstDistance;
        centerPaint.setColor(0xFFFFFFFF);
        bombPaint.setColor(0xFFFFFFFF);
        dotPaint.setColor(0xFFFFFFFF);
        reset();
    }

    public void setCirclePaint(int color) {
        centerPaint.setColor(color);
        dotPaint.setColor(color);
        view.invalidate();
    }

    public void setBombPaint(int color) {
        bombPaint.setColor(color);
        view.invalidate();
    }

    /**
     * The resting state: the full centre circle, bombs hidden in it, no dots.
     */
    public void reset() {
        centerX = width / 2f;
        centerY = height / 2f;
        centerRadius = startRadius;
        bombRadius = 0f;
        dotRadius = 0f;
        placeBombs(0f);
        placeDots(burstDistance);
        view.invalidate();
    }

    /**
     * Bombs at the given distance from the centre, one every 60 degrees from the top.
     */
    public void placeBombs(float distance) {
        float[] p = ring(distance, 0.0);
        bombX1 = p[0]; bombY1 = p[1]; bombX2 = p[2]; bombY2 = p[3]; bombX3 = p[4]; bombY3 = p[5];
        bombX4 = p[6]; bombY4 = p[7]; bombX5 = p[8]; bombY5 = p[9]; bombX6 = p[10]; bombY6 = p[11];
    }

    /**
     * Dots halfway between the bombs' directions.
     */
    public void placeDots(float distance) {
        float[] p = ring(distance, Math.PI / COUNT);
        dotX1 = p[0]; dotY1 = p[1]; dotX2 = p[2]; dotY2 = p[3]; dotX3 = p[4]; dotY3 = p[5];
        dotX4 = p[6]; dotY4 = p[7]; dotX5 = p[8]; dotY5 = p[9]; dotX6 = p[10]; dotY6 = p[11];
    }

    private float[] ring(float distance, double offset) {
        float[] p = new float[COUNT * 2];
        for (int i = 0; i < COUNT; i++) {
            double angle = offset + i * 2 * Math.PI / COUNT - Math.PI / 2;
            p[2 * i] = centerX + (float) (distance * Math.cos(angle));
            p[2 * i + 1] = centerY + (float) (distance * Math.sin(angle));
        }
        return p;
    }
}
