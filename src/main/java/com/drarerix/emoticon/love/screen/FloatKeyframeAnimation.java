/*
 * Produces float values between keyframes. An installed value callback may supply the value;
 * otherwise the value is interpolated linearly from the keyframe's start value to its end value.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class FloatKeyframeAnimation extends BaseEvaluator {
    public FloatKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    final Object getValue(Keyframe keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        } else if (valueCallback != null) {
            Float value = (Float) valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            // A null result from the callback falls through to plain interpolation.
            if (value != null) {
                return value;
            }
        }
        float startValue = (Float) keyframe.startValue;
        // Example: start 2, end 10 and progress 0.25 give (10 − 2) × 0.25 + 2 = 4.
        return ((Float) keyframe.endValue - startValue) * keyframeProgress + startValue;
    }
}
