package com.drarerix.emoticon.love.screen;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a welcome page through a layer paint whose colour matrix sets its brightness, so that the
 * page can fade to dark (ScaleAnimatorUpdateListener scales the matrix down to 0).
 */
public final class BallsHelper {
    public final View view;
    public final ColorMatrix colorMatrix = new ColorMatrix();
    public final Paint layerPaint = new Paint();

    public BallsHelper(View view) {
        this.view = view;
    }

    /** The brightness the page starts at: full. */
    public static float getStartScale() {
        return 1.0f;
    }

    public void start() {
        float scale = getStartScale();
        colorMatrix.setScale(scale, scale, scale, 1.0f);
        layerPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
    }
}
