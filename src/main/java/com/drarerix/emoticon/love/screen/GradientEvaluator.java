/*
 * Interpolates between a keyframe's start and end gradients: each stop moves linearly and each
 * color is blended with ColorBlender at the given progress. One GradientSpec, sized from the first
 * keyframe's start value, is rewritten and returned by every getValue call, so a result kept by a
 * caller changes on the next call.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class GradientEvaluator extends BaseEvaluator {
private final GradientSpec gradientValue;

@Override
final Object getValue(Keyframe keyframe, float progress) {
    int i;
    int i2;
    GradientSpec result = this.gradientValue;
    GradientSpec startValue = (GradientSpec) keyframe.startValue;
    GradientSpec endValue = (GradientSpec) keyframe.endValue;
    if (startValue.colors.length != endValue.colors.length) {
        throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + startValue.colors.length + " vs " + endValue.colors.length + ")");
    }
    int i3 = 0;
    while (true) {
        i = i3;
        i2 = startValue.colors.length;
        if (i >= i2) {
            break;
        }
        float[] fArr = result.stops;
        // Example: a stop going from 0.2 to 0.6 at progress 0.5 gives 0.2 + 0.4 * 0.5 = 0.4.
        fArr[i] = startValue.stops[i] + ((endValue.stops[i] - startValue.stops[i]) * progress);
        result.colors[i] = ColorBlender.blend(progress, startValue.colors[i], endValue.colors[i]);
        i3 = i + 1;
    }
    return this.gradientValue;
}

public GradientEvaluator(List<Keyframe<GradientSpec>> keyframes) {
    super(keyframes);
    GradientSpec sourceSpec = keyframes.get(0).startValue;
    // A null start value yields zero-length arrays.
    int length = sourceSpec == null ? 0 : sourceSpec.colors.length;
    this.gradientValue = new GradientSpec(new float[length], new int[length]);
}
}
