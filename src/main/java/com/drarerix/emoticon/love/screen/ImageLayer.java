package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** Draws a layer's image asset at its size. */
final class ImageLayer extends ContentLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    ImageLayer(AdapterContext adapterContext, LayerOptions layerModel) {
        super(adapterContext, layerModel);
    }

    private Composition.ImageAsset asset() {
        return layerModel.composition.images.get(layerModel.refId);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = adapterContext.images == null ? null : adapterContext.images.get(layerModel.refId);
        Composition.ImageAsset asset = asset();
        if (bitmap == null || asset == null) {
            return;
        }
        paint.setAlpha(parentAlpha);
        canvas.save();
        canvas.concat(parentMatrix);
        dst.set(0, 0, asset.width, asset.height);
        canvas.drawBitmap(bitmap, null, dst, paint);
        canvas.restore();
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        Composition.ImageAsset asset = asset();
        if (asset != null) {
            outBounds.set(0, 0, asset.width, asset.height);
            boundsMatrix.mapRect(outBounds);
        }
    }
}
