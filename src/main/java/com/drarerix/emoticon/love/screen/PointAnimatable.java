/*
 * Animatable point built from separate x and y float animatables. Each createAnimation call
 * creates a new animation for each axis and combines them in a SplitPointAnimation that yields
 * PointF values.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

public final class PointAnimatable implements AnimatableValue<PointF, PointF> {
    private final AnimatableFloat xAnimatable;
    private final AnimatableFloat yAnimatable;

    public PointAnimatable(AnimatableFloat animatableFloat, AnimatableFloat animatableFloat2) {
        this.xAnimatable = animatableFloat;
        this.yAnimatable = animatableFloat2;
    }

    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitPointAnimation(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }
}
