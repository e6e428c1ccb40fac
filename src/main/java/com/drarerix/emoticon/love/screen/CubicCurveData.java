package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

/** One cubic segment of a shape: its two control points and the vertex it ends at. */
public class CubicCurveData {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
