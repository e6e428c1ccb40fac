/*
 * Describes one path as a start point, a closed flag and a list of cubic curve segments.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final List<CubicCurveData> curves = new ArrayList();
    public PointF startPoint;
    public boolean closed;

    public ShapeData(PointF startPoint, boolean closed, List<CubicCurveData> curves) {
        this.startPoint = startPoint;
        this.closed = closed;
        // Copies the given curves into this object's own list; the no-argument constructor leaves
        // startPoint null.
        this.curves.addAll(curves);
    }

    public ShapeData() {
    }

    @Override
    public final String toString() {
        return "ShapeData{numCurves=" + this.curves.size() + "closed=" + this.closed + '}';
    }
}
