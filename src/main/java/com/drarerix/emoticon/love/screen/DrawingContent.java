package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** A content that paints itself and tells its bounds. */
public interface DrawingContent extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix);
}
