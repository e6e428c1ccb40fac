package com.drarerix.emoticon.love.screen;

import android.graphics.Path;

import java.util.List;

/**
 * Keyframes for shape paths. Each createAnimation call builds a new ShapePathAnimation over the
 * same keyframe list.
 */
public final class PathKeyframeAnimator extends BaseKeyframes<ShapeData, Path> {
    public PathKeyframeAnimator(List<Keyframe<ShapeData>> list) {
        super(list);
    }

    @Override
    public final Animation2<ShapeData, Path> createAnimation() {
        return new ShapePathAnimation(this.keyframes);
    }
}
