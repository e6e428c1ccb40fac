/*
 * Path-based shape for an isosceles triangle filling a width by height box, pointing up or down.
 * It also supplies a convex outline for shadows and clipping.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

public final class TriangleShape extends PathShape {
    private Path path;

    private TriangleShape(Path path, float width, float height) {
        super(path, width, height);
        this.path = path;
    }

    public static TriangleShape create(float width, float height, boolean pointUp) {
        // Create a triangle.
        Path path = new Path();
        // Pointing up puts the base along the bottom edge and the apex at top center. Pointing
        // down mirrors this; for example, a 10x6 box gives the points 0,0 then 5,6 then 10,0.
        if (pointUp) {
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2f, 0);
            path.close();
        } else {
            path.moveTo(0, 0);
            path.lineTo(width / 2f, height);
            path.lineTo(width, 0);
            path.close();
        }
        return new TriangleShape(path, width, height);
    }

    @Override
    public final void getOutline(Outline outline) {
        outline.setConvexPath(path);
    }
}
