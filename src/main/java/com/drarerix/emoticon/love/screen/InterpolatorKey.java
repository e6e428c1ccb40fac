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
}
