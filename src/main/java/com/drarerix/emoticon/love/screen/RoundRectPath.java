/*
 * Builds a closed rounded-rectangle path from quadratic corner curves, clamping each radius to
 * between zero and half of the matching side. The path starts on the right edge just below the
 * top-right corner. It then runs through the four corners using relative moves: along the top to
 * the left, down the left side, across the bottom, and up the right side.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.Rect;

public final class RoundRectPath {
    public static Path createRoundRect(Rect rect, float xRadius, float yRadius) {
        Path path = new Path();
        float nonNegativeX;
        float nonNegativeY;

        if(xRadius < 0.0f){
            nonNegativeX = 0.0f;
        }else {
            nonNegativeX = xRadius;
        }


        if (yRadius < 0.0f) {
            nonNegativeY = 0.0f;
        } else {
            nonNegativeY = yRadius;
        }

        float rectWidth = (float) rect.right - (float) rect.left;
        float rectHeight = (float) rect.bottom - (float) rect.top;
        float radiusX;
        // E.g. a 100x40 rect with both radii 30 gives radiusX 30 but radiusY 20, so the straight
        // parts are 40 wide and 0 tall.
        if (nonNegativeX > rectWidth / 2.0F) {
            radiusX = rectWidth / 2.0F;
        } else {
            radiusX = nonNegativeX;
        }

        float radiusY;
        if (nonNegativeY > rectHeight / 2.0F) {
            radiusY = rectHeight / 2.0F;
        } else {
            radiusY = nonNegativeY;
        }

        float lineWidth = rectWidth - 2.0F * radiusX;
        float lineHeight = rectHeight - 2.0F * radiusY;
        path.moveTo((float) rect.right, (float) rect.top + radiusY);
        // Each corner is a quadratic curve whose control point is the rectangle's corner, which
        // approximates a circular arc without matching it exactly.
        path.rQuadTo(0.0F, -radiusY, -radiusX, -radiusY);
        path.rLineTo(-lineWidth, 0.0F);
        path.rQuadTo(-radiusX, 0.0F, -radiusX, radiusY);
        path.rLineTo(0.0F, lineHeight);
        path.rQuadTo(0.0F, radiusY, radiusX, radiusY);
        path.rLineTo(lineWidth, 0.0F);
        path.rQuadTo(radiusX, 0.0F, radiusX, -radiusY);
        path.rLineTo(0.0F, -lineHeight);
        path.close();
        return path;
    }

}
