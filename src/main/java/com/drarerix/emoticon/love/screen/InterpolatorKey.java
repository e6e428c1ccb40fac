package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;

/** Keys of cached easing curves, and the screen density values are scaled by. */
final class InterpolatorKey {
    private InterpolatorKey() {
    }

    /** One key for the two control points of a curve. */
    static int compute(float outX, float outY, float inX, float inY) {
        int key = 17;
        if (outX != 0) {
            key = (int) (key * 31 * outX);
        }
        if (outY != 0) {
            key = (int) (key * 31 * outY);
        }
        if (inX != 0) {
            key = (int) (key * 31 * inX);
        }
        if (inY != 0) {
            key = (int) (key * 31 * inY);
        }
        return key;
    }

    static float getDensityScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The density, as text sizes and widths are scaled by. */
    static float getScale() {
        return getDensityScale();
    }

    private static final float[] POINTS = new float[4];

    /** How much a matrix scales a unit length (the mean of its x and y scale). */
    static float getScale(android.graphics.Matrix matrix) {
        synchronized (POINTS) {
            POINTS[0] = 0;
            POINTS[1] = 0;
            float sqrt2 = (float) Math.sqrt(2);
            POINTS[2] = sqrt2;
            POINTS[3] = sqrt2;
            matrix.mapPoints(POINTS);
            float dx = POINTS[2] - POINTS[0];
            float dy = POINTS[3] - POINTS[1];
            return (float) Math.hypot(dx, dy) / 2f;
        }
    }
}
