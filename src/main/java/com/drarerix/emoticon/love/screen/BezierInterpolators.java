package com.drarerix.emoticon.love.screen;

import android.view.animation.PathInterpolator;

/**
 * Bezier-curve interpolators by their control points.
 */
public final class BezierInterpolators {
    private BezierInterpolators() {
    }

    /** A cubic curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2). */
    public static PathInterpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    /** A quadratic curve from (0,0) to (1,1) with control point (x, y). */
    public static PathInterpolator create(float x, float y) {
        return new PathInterpolator(x, y);
    }
}
