/*
 * Time interpolator that starts at 0, springs past 1 and settles there; period sets the length of
 * each oscillation.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.TimeInterpolator;

public final class ElasticInterpolator implements TimeInterpolator {
    float period; // Elastic interpolator period

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public final float getInterpolation(float input) {
        // At input 0 the sine is −1, which gives 0. At input 1 the decay factor 2^−15 leaves about
        // 1.
        return (float) (Math.pow(2, -15 * input) * Math.sin((input - period / 4) * 2 * Math.PI / period) + 1);
    }
}
