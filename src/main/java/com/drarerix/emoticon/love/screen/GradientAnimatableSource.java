package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * Gradient color keyframes container.
 */
public final class GradientAnimatableSource extends BaseKeyframes<GradientSpec, GradientSpec> {

    public GradientAnimatableSource(List<Keyframe<GradientSpec>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<GradientSpec, GradientSpec> createAnimation() {
        return new GradientEvaluator(keyframes);
    }
}
