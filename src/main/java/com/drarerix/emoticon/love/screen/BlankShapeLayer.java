/*
 * A content layer that paints nothing: drawLayer is empty, and getBounds lets ContentLayer fill
 * the rectangle first, then overwrites it with an all-zero rectangle at the origin.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BlankShapeLayer extends ContentLayer {

    BlankShapeLayer(AdapterContext drawable, LayerOptions layer) {
        super(drawable, layer);
    }

    @Override
    final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @Override
    public final void getBounds(RectF bounds, Matrix testBundsMatrix) {
        super.getBounds(bounds, testBundsMatrix);
        bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
