/*
 * Holds the point keyframes and builds the animation for them, choosing between two animation
 * types by inspecting only the first keyframe.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public final class PointAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    /**
     * Default value is a single keyframe at the origin (0, 0).
     */
    public PointAnimatableValue() {
        this.keyframes = Collections.singletonList(new Keyframe<>(new PointF(0.0f, 0.0f)));
    }

    public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public final Animation2<PointF, PointF> createAnimation() {
        // Only keyframe 0 decides the type, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (this.keyframes.get(0).isStatic()) {
            return new PointPathAnimation(this.keyframes);
        }
        return new PointStepAnimation(this.keyframes);
    }
}
