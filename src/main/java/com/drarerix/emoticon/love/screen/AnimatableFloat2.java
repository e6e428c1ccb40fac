package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.List;

/** An animated pair of numbers, such as a size or a scale, moving straight between keyframes. */
public final class AnimatableFloat2 extends BaseKeyframes<PointF, PointF> {
    public AnimatableFloat2(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<PointF, PointF> createAnimation() {
        return new PointPathAnimation(keyframes);
    }
}
