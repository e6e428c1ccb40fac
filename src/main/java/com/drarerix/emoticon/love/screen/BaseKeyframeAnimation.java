package com.drarerix.emoticon.love.screen;

import java.util.List;

/** An animation whose value is made from its keyframes' values in its own way. */
public abstract class BaseKeyframeAnimation<K, A> extends Animation2<K, A> {
    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
