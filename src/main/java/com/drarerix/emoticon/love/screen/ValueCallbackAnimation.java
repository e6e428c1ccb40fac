package com.drarerix.emoticon.love.screen;

import java.util.Collections;

/** An animated property whose value comes only from a value callback, at the layer's progress. */
public class ValueCallbackAnimation<A> extends Animation2<A, A> {
    @SuppressWarnings("unchecked")
    public ValueCallbackAnimation(LottieValueCallback<?> callback) {
        super(Collections.<Keyframe<A>>emptyList());
        setValueCallback((LottieValueCallback<A>) callback);
    }

    @Override
    public A getValue() {
        return valueCallback.getValue(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    A getValue(Keyframe<A> keyframe, float keyframeProgress) {
        return getValue();
    }
}
