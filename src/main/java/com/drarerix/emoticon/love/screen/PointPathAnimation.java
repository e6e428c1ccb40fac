package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.List;

/** A point that moves in a straight line from keyframe to keyframe. */
public class PointPathAnimation extends BaseEvaluator<PointF> {
    private final PointF point = new PointF();

    public PointPathAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointF start = keyframe.startValue, end = keyframe.endValue;
        if (start == null || end == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        point.set(start.x + (end.x - start.x) * keyframeProgress, start.y + (end.y - start.y) * keyframeProgress);
        return point;
    }
}
