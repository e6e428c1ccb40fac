package com.drarerix.emoticon.love.screen;

/** A keyframe of a motion path: the parsed keyframe with its composition and path tangents. */
public class ComposedKeyframe<T> extends Keyframe<T> {
    public ComposedKeyframe(Composition composition, Keyframe<T> keyframe) {
        super(keyframe.isStatic() ? keyframe.composition : composition, keyframe.startValue, keyframe.endValue,
                keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        this.pathOutTangent = keyframe.pathOutTangent;
        this.pathInTangent = keyframe.pathInTangent;
    }
}
