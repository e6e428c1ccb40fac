/*
 * Abstract base for animatable values backed by a list of Keyframe entries. Subclasses read the
 * package-visible keyframes field directly, and toString gives a shared text form of those
 * entries.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 关键帧基类：维护关键帧列表与通用 toString
abstract class BaseKeyframes<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseKeyframes(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Wraps a single value in an immutable singleton list, so a value built this way holds exactly
     * one keyframe and the list cannot be added to.
     */
    BaseKeyframes(V initialValue) {
        this(Collections.singletonList(new Keyframe<>(initialValue)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // An empty keyframe list gives an empty string rather than "values=[]"; otherwise each
        // keyframe prints through its own toString.
        if(!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }

        return sb.toString();
    }
}
