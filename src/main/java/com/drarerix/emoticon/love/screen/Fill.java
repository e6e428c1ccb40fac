package com.drarerix.emoticon.love.screen;

import java.util.List;

/** An animated colour: keyframes of ARGB colours, blended channel by channel. */
public final class Fill extends BaseKeyframes<Integer, Integer> {
    public Fill(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<Integer, Integer> createAnimation() {
        return new BaseEvaluator<Integer>(keyframes) {
            @Override
            Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                return ColorBlender.blend(keyframeProgress, keyframe.startValue, keyframe.endValue);
            }
        };
    }
}
