package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

/** Small number helpers of the animation player. */
final class MathUtils {
    private MathUtils() {
    }

    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    static int clampAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }

    static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }
}
