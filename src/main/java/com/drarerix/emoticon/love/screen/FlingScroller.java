package com.drarerix.emoticon.love.screen;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;

/**
 * Fling physics state: precomputed spline tables, deceleration coefficients
 * and a viscous-fluid interpolation curve used for scrolling.
 */
public final class FlingScroller {
    /**
     * ln(0.78) / ln(0.9) ≈ -0.2485 / -0.1054 ≈ 2.358.
     */
    static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private static final float END_TENSION = 1.0f;
    /**
     * In inches per second squared; multiplied by ppi it becomes pixels per second squared.
     */
    private static final float GRAVITY = 386.0878f;
    private static final float INFLEXION = 0.35f; // Tension lines cross at (INFLEXION, 1)
    private static final float START_TENSION = 0.5f;
    private static final float P1 = START_TENSION * INFLEXION;
    /**
     * P1 = 0.5 * 0.35 = 0.175, and P2 = 1 - 0.65 = 0.35.
     */
    private static final float P2 = 1.0f - END_TENSION * (1.0f - INFLEXION);
    /**
     * A float, so i / NB_SAMPLES divides as floats; each table holds 101 entries.
     */
    private static final float NB_SAMPLES = 100;

    private final float ppi;

    // This controls the viscous fluid effect (how much of it)
    private static float VISCOUS_FLUID_SCALE = 8.0f;
    private static float VISCOUS_FLUID_NORMALIZE;

    static {
        // must be set to 1.0 (used in viscousFluid())
        VISCOUS_FLUID_NORMALIZE = 1.0f;
        // After this, viscousFluid(1.0f) returns 1. VISCOUS_FLUID_SCALE must already be 8 here; at
        // 0 the call returns 0 and this becomes Infinity.
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
    }

    static final float[] SPLINE_POSITION = new float[(int) (NB_SAMPLES + 1)];
    private static final float[] SPLINE_TIME = new float[(int) (NB_SAMPLES) + 1];

    boolean finished;

    TimeInterpolator interpolator;
    int currX;
    int currY;
    int startX;
    int startY;
    int finalX;
    int finalY;
    float deceleration;
    long startTime;
    int duration;
    float splineDuration;
    float splineDistance;

    int minX;
    int maxX;
    int minY;
    int maxY;
    boolean flywheel;

    float friction;
    // A context-specific coefficient adjusted to physical values.
    float physicalCoeff;

    float currVelocity;
    float startVelocity;
    float distance;

    int overX, overY;

    static {
        // Lower bounds of both bisections carry over from one sample to the next.
        float positionStart = 0.0f;
        float timeStart = 0.0f;
        for (int i = 0; i < NB_SAMPLES; i++) {
            float a = (float) i / NB_SAMPLES;

            float end = 1.0f;
            float t, tcoeff, dcoeff;
            // Bisection only works because x rises with t on [0, 1]; it stops within 1e-5 of a.
            while (true) {
                t = positionStart + (end - positionStart) / 2.0f;
                tcoeff = 3.0f * t * (1.0f - t);
                dcoeff = t * t * t;
                float x = tcoeff * ((1.0f - t) * P1 + t * P2) + dcoeff;
                if (Math.abs(x - a) < 1e-5) break;
                if (x > a) end = t;
                else positionStart = t;
            }
            // In the position table, x uses P1/P2 and the stored value uses the tensions.
            float p = tcoeff * ((1.0f - t) * START_TENSION + t * END_TENSION) + dcoeff;

            end = 1.0f;
            while (true) {
                t = timeStart + (end - timeStart) / 2.0f;
                tcoeff = 3.0f * t * (1.0f - t);
                dcoeff = t * t * t;
                float x = tcoeff * ((1.0f - t) * START_TENSION + t * END_TENSION) + dcoeff;
                if (Math.abs(x - a) < 1e-5) break;
                if (x > a) end = t;
                else timeStart = t;
            }
            // The time table swaps these roles.
            float v = tcoeff * ((1.0f - t) * P1 + t * P2) + dcoeff;

            SPLINE_TIME[i] = v;
            SPLINE_POSITION[i] = p;
        }
        // The loop fills only indices 0..99, so both curves end at exactly 1.
        SPLINE_TIME[(int) NB_SAMPLES] = SPLINE_POSITION[(int) NB_SAMPLES] = 1.0f;
    }

    /**
     * Creates a FlingScroller. "Flywheel" behavior is enabled for apps
     * targeting Honeycomb or newer.
     */
    public FlingScroller(Context context) {
        this(context, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * Creates a FlingScroller, specifying whether or not to support
     * progressive "flywheel" behavior in flinging.
     */
    private FlingScroller(Context context, boolean flywheel) {
        // For example, density 2.0 gives 320.
        ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        friction = ViewConfiguration.getScrollFriction();
        finished = true;
        interpolator = null;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        // With ppi 320: 386.0878 * 320 * 0.84 ≈ 103780.
        physicalCoeff = computeDeceleration(0.84f); // look and feel tuning
    }

    private float computeDeceleration(float friction) {
        return GRAVITY * ppi * friction;
    }

    /**
     * Returns the natural log of the spline deceleration for the given velocity.
     */
    final double getSplineDeceleration(float velocity) {
        // The velocity sign is ignored; zero velocity gives negative infinity.
        return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
    }

    static float viscousFluid(float x) {
        float tmp = VISCOUS_FLUID_SCALE * x;
        float o;
        // At tmp = 1 the first branch yields e^-1, which equals start, so the curve is continuous
        // at x = 0.125.
        if (tmp < 1.0f) {
            o = tmp - (1.0f - (float) Math.exp(-tmp));
        } else {
            float start = 0.36787945f;
            tmp = 1.0f - (float) Math.exp(1.0f - tmp);

            o = start + (1.0f - start) * tmp;
        }
        return o * VISCOUS_FLUID_NORMALIZE;
    }
}
