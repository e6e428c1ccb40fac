package com.drarerix.emoticon.love.screen;

import android.view.animation.Interpolator;

/**
 * Cubic ease-out: fast at the start, settling at the end.
 */
public final class EaseOutInterpolator2 implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
