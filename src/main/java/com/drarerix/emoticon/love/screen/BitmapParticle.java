package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** A particle that draws one bitmap, turned about its centre. */
public class BitmapParticle extends Particle {
    private final Bitmap bitmap;
    private final float centerX;
    private final float centerY;

    public BitmapParticle(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.centerX = bitmap.getWidth() / 2f;
        this.centerY = bitmap.getHeight() / 2f;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation) {
        matrix.preTranslate(x, y);
        matrix.preRotate(rotation, centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
