package com.drarerix.emoticon.love.screen;

import java.util.List;

/** An animation whose value has the type of its keyframes. */
public abstract class KeyframeValueAnimation<K, A> extends Animation2<K, A> {
    KeyframeValueAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
