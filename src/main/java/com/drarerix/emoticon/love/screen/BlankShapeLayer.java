package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BlankShapeLayer extends cx {

    BlankShapeLayer(p drawable, da layer) {
        super(drawable, layer);
    }

    /**
     * Draws nothing.
     */
    @Override
    final void 洋(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @Override
    public final void 松(RectF bounds, Matrix testBundsMatrix) {
        // The superclass result is overwritten with an empty rectangle at the origin.
        super.松(bounds, testBundsMatrix);
        bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
