package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

/**
 * A point that moves along its motion path: from each keyframe's value to the next along the
 * curve that the keyframe's out and in tangents draw, or straight when it has none.
 */
public class PointStepAnimation extends PointPathAnimation {
    private final PointF point = new PointF();
    private final float[] position = new float[2];
    private Keyframe<PointF> measuredKeyframe;
    private PathMeasure measure;

    public PointStepAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointF start = keyframe.startValue, end = keyframe.endValue;
        PointF out = keyframe.pathOutTangent, in = keyframe.pathInTangent;
        if (start == null || end == null || out == null || in == null || start.equals(end.x, end.y)) {
            return super.getValue(keyframe, keyframeProgress);
        }
        if (measuredKeyframe != keyframe) {
            Path path = new Path();
            path.moveTo(start.x, start.y);
            path.cubicTo(start.x + out.x, start.y + out.y, end.x + in.x, end.y + in.y, end.x, end.y);
            measure = new PathMeasure(path, false);
            measuredKeyframe = keyframe;
        }
        measure.getPosTan(measure.getLength() * keyframeProgress, position, null);
        point.set(position[0], position[1]);
        return point;
    }
}
