/*
 * Draws a rectangle layer of shapeData.width by shapeData.height filled with a single color,
 * scaled by the layer's animated opacity and the parent alpha. Each draw maps the four corners
 * through the parent matrix and fills the resulting path, so any rotation or skew in that matrix
 * is kept. getBounds reports the same rectangle through boundsMatrix, and a COLOR_FILTER value
 * callback can tint the fill.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final public class RectangleContent2 extends ContentLayer {

    private final LayerOptions shapeData;
    /**
     * These are reused across calls; drawLayer rewrites them each time.
     */
    private final RectF rect = new RectF();
    private final Paint fillPaint = new Paint();
    /**
     * Corner coordinates as x,y pairs, clockwise from the origin: (0,0), (w,0), (w,h), (0,h).
     */
    private final float[] points = new float[8];
    private final Path path = new Path();
    /**
     * Null unless a COLOR_FILTER callback is registered; its value is read once per draw.
     */
    private Animation2<ColorFilter, ColorFilter> colorFilterAnimation;

    RectangleContent2(AdapterContext adapterContext, LayerOptions layerOptions) {
        super(adapterContext, layerOptions);
        this.shapeData = layerOptions;

        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(shapeData.color);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(shapeData.color);
        // A fully transparent color draws nothing, whatever the animated opacity.
        if (alpha == 0) {
            return;
        }
        // Transform opacity is on a 0..100 scale; opacity 50 with color alpha 255 and parentAlpha
        // 255 gives 50 × 1 / 100 × 1 × 255 = 127.5, truncated to 127.
        int opacity = (int) (transform.opacity.getValue() * (alpha / 255f) / 100f * (parentAlpha / 255f) * 255f);
        fillPaint.setAlpha(opacity);
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        // An opacity truncated to 0 skips building and drawing the path.
        if (opacity > 0) {
            points[0] = 0;
            points[1] = 0;
            points[2] = shapeData.width;
            points[3] = 0;
            points[4] = shapeData.width;
            points[5] = shapeData.height;
            points[6] = 0;
            points[7] = shapeData.height;
            // mapPoints works in place, which is why points is refilled from shapeData before each
            // call.
            parentMatrix.mapPoints(points);

            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();

            canvas.drawPath(path, fillPaint);
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        rect.set(0, 0, shapeData.width, shapeData.height);
        boundsMatrix.mapRect(rect);
        // Whatever the base call wrote into outBounds is replaced by this mapped rectangle.
        outBounds.set(rect);
    }

    @Override
    public final <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            // A null callback removes the tint: the paint's filter is cleared here too, since
            // drawLayer only sets a filter while an animation exists.
            if (callback == null) {
                colorFilterAnimation = null;
                fillPaint.setColorFilter(null);
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback);
            }
        }
    }
}
