/*
 * Layer that wraps a CompositionLayer built from a LayerModel named "__container" with the
 * options' shapes, whose contents start as empty lists. Drawing, bounds and key-path resolution
 * all go to that inner layer. getBounds lets the superclass run first, then passes the inner layer
 * boundsMatrix rather than parentMatrix.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public final class ContainerLayer extends ContentLayer {
    private final CompositionLayer layer;

    ContainerLayer(AdapterContext adapterContext, LayerOptions layerOptions) {
        super(adapterContext, layerOptions);
        LayerModel model = new LayerModel("__container", layerOptions.shapes);
        this.layer = new CompositionLayer(adapterContext, this, model);
        this.layer.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    final void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        this.layer.draw(canvas, matrix, parentAlpha);
    }

    @Override public final void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        this.layer.getBounds(outBounds, boundsMatrix);
    }

    @Override
    protected final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        this.layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
