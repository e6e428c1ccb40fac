/*
 * Time interpolator that mirrors its base curve through the centre: it returns 1 - f(1 - input),
 * so an input of 0 gives 1 - f(1).
 */
package com.drarerix.emoticon.love.screen;

import android.animation.TimeInterpolator;

final class ReverseInterpolator implements TimeInterpolator {
    private EaseOutInterpolator base = new EaseOutInterpolator();

    public ReverseInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return 1.0F - base.getInterpolation(1.0F - input);
    }
}
