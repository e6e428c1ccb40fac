package com.drarerix.emoticon.love.screen;

import java.util.List;

/** An animation that blends between its keyframes' own values. */
public abstract class BaseEvaluator<K> extends KeyframeValueAnimation<K, K> {
    BaseEvaluator(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
