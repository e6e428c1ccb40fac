package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

/**
 * A transform as a shape's repeater gives it: anchor, position, scale, rotation, opacity, and the
 * opacity of the first and of the last copy. Any part may be missing.
 */
public final class ProviderConfig {
    final AnimatableValue<PointF, PointF> anchor;
    final AnimatableValue<PointF, PointF> position;
    final AnimatableFloat2 scale;
    final AnimatableFloat rotation;
    final IntegerAnimatableSource opacity;
    final AnimatableFloat startOpacity;
    final AnimatableFloat endOpacity;

    public ProviderConfig(AnimatableValue<PointF, PointF> anchor, AnimatableValue<PointF, PointF> position,
                          AnimatableFloat2 scale, AnimatableFloat rotation, IntegerAnimatableSource opacity,
                          AnimatableFloat startOpacity, AnimatableFloat endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public Transform createAnimation() {
        return new Transform(this);
    }
}
