package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * Integer-valued keyframes container.
 */
public final class IntegerAnimatableSource extends BaseKeyframes<Integer, Integer> {

    /**
     * The no-argument form passes 100 to the base constructor instead of a keyframe list.
     */
    public IntegerAnimatableSource() {
        super(100);
    }

    public IntegerAnimatableSource(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimator(keyframes);
    }
}
