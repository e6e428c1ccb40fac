/*
 * Computes integer values between keyframes: getValue first lets an installed value callback
 * supply the value, and otherwise blends the keyframe's start and end linearly by its progress.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class IntegerKeyframeAnimator extends BaseEvaluator {
    @Override
    final Object getValue(Keyframe keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            Integer value = (Integer) valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    progress);
            // A null from the callback falls through to the linear blend below.
            if (value != null) {
                return value;
            }
        }

        int startValue = (Integer) keyframe.startValue;
        int endValue = (Integer) keyframe.endValue;

        // The cast truncates toward zero: start 10, end 20 at progress 0.35 gives 13.5, then 13;
        // from 20 down to 10 it gives 16.5, then 16.
        return (int) ((endValue - startValue) * keyframeProgress + startValue);
    }
    public IntegerKeyframeAnimator(List keyframes) {
        super(keyframes);
    }
}
