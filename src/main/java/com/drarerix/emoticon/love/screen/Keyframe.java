package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * One keyframe of an animated property: the value at startFrame, the value it moves to by
 * endFrame and the easing between them. A static value is a keyframe without frames.
 */
public class Keyframe<T> {
    public final Composition composition;
    public T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    public PointF pathOutTangent;
    public PointF pathInTangent;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    /** A keyframe that holds one value for all frames. */
    public final boolean isStatic() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + '}';
    }
}
