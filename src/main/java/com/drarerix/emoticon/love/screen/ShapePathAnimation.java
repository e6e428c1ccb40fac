package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/** An animated outline: blends the curves of two shapes and gives the path between them. */
public class ShapePathAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
    private final Path path = new Path();

    public ShapePathAnimation(List<? extends Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    private static float blend(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData start = keyframe.startValue;
        ShapeData end = keyframe.endValue != null ? keyframe.endValue : start;
        path.reset();
        if (start == null || start.startPoint == null) {
            return path;
        }
        if (end.curves.size() != start.curves.size() || end.startPoint == null) {
            end = start;
        }
        float t = keyframeProgress;
        path.moveTo(blend(start.startPoint.x, end.startPoint.x, t), blend(start.startPoint.y, end.startPoint.y, t));
        for (int i = 0; i < start.curves.size(); i++) {
            CubicCurveData a = start.curves.get(i), b = end.curves.get(i);
            PointF c1a = a.controlPoint1, c1b = b.controlPoint1, c2a = a.controlPoint2, c2b = b.controlPoint2;
            path.cubicTo(blend(c1a.x, c1b.x, t), blend(c1a.y, c1b.y, t), blend(c2a.x, c2b.x, t),
                    blend(c2a.y, c2b.y, t), blend(a.vertex.x, b.vertex.x, t), blend(a.vertex.y, b.vertex.y, t));
        }
        if (start.closed) {
            path.close();
        }
        return path;
    }
}
