/*
 * Animation evaluator that ignores the start and end values and returns a decaying sine wobble
 * around 1, computed from the fraction alone.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.TypeEvaluator;

public final class ElasticEvaluator implements TypeEvaluator {
    private float decayFactor = 15;
    private float amplitude = 1;
    private float period = 0.4f;
    private float phase;

    public ElasticEvaluator() {
        decayFactor = 5f;
        amplitude = 1 / 3f;
        phase = 1 / 4f;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // With the constructor's values the result is exactly 1 at fraction 0 and at fraction 1,
        // and it swings by at most a third in between.
        return (float) (Math.pow(2, -decayFactor * fraction) *
                Math.sin(2 * Math.PI * (fraction - (period / 4)) / (period) + 2 * Math.PI * phase) * amplitude + 1);
    }
}
