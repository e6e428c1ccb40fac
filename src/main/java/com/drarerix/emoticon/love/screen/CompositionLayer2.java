/*
 * Builds a tree of drawable layers from a list of layer models and drives it as one
 * precomposition. The constructor turns each model into a typed child layer, recursing for
 * precomps, then pairs matte layers and links parents by id. drawLayer paints the children clipped
 * to the precomp size, and getBounds unions their bounds. setProgress maps the incoming progress
 * through an optional time remap, the stretch and the start offset before passing it to every
 * child.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class CompositionLayer2 extends ContentLayer {
    /**
     * Top-level children in model order; a matte layer is held by the layer it masks, not in this
     * list.
     */
    private final List<ContentLayer> layers = new ArrayList<>();
    private final RectF tempBounds = new RectF();
    private final RectF clipBounds = new RectF();
    /**
     * Null when the model has no time remapping and no TIME_REMAP callback is set; setProgress
     * then keeps the incoming progress.
     */
    private Animation2<Float, Float> timeRemap;

    public CompositionLayer2(
            final AdapterContext adapterContext,
            LayerOptions layerModel,
            List<LayerOptions> layerModels,
            Composition composition) {
        super(adapterContext, layerModel);

        AnimatableFloat timeRemapping = layerModel.timeRemapping;
        if (timeRemapping != null) {
            timeRemap = timeRemapping.createAnimation();
            // Registering the animation and listening to it lets changes to the remap value reach
            // this layer.
            addAnimation(timeRemap);
            timeRemap.addUpdateListener(this);
        } else {
            timeRemap = null;
        }

        // Every built layer, mattes included, keyed by model id so the second pass can look up
        // parents.
        LongSparseMap<ContentLayer> layerMap = new LongSparseMap<>(composition.layers.size());

        ContentLayer pendingParent = null;
        // Models are walked from last to first and each kept layer is inserted at index 0, so the
        // list ends up in model order. Example: models [A, B(ADD), C] handle C, then B (now
        // pending), then A, which becomes B's matte, leaving layers [B, C].
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            LayerOptions layerModel1 = layerModels.get(i);
            ContentLayer layer;
            switch (layerModel1.layerType) {
                case SHAPE:
                    layer = new ContainerLayer(adapterContext, layerModel1);
                    break;
                case PRE_COMP:
                    String refId = layerModel1.refId;
                    List<LayerOptions> preCompLayerModels = composition.precomps.get(refId);
                    layer = new CompositionLayer2(adapterContext, layerModel1, preCompLayerModels, composition);
                    break;
                case SOLID:
                    layer = new RectangleContent2(adapterContext, layerModel1);
                    break;
                case IMAGE:
                    layer = new ImageLayer(adapterContext, layerModel1);
                    break;
                case NULL:
                    layer = new BlankShapeLayer(adapterContext, layerModel1);
                    break;
                case TEXT:
                    layer = new TextLayer(adapterContext, layerModel1);
                    break;
                // An unknown type yields no layer, and a pending matte target keeps waiting for
                // the next known model.
                default:
                    LayerLog.warn("Unknown layer type " + layerModel1.layerType);
                    layer = null;
            }

            if (layer != null) {
                layerMap.put(layer.layerModel.id, layer);
                if (pendingParent != null) {
                    pendingParent.matteLayer = layer;
                    pendingParent = null;
                } else {
                    layers.add(0, layer);
                    // 遮罩类型为ADD或INVERT时，下一个图层作为它的遮罩
                    if (layerModel1.matteType == LayerOptions.MatteType.ADD
                            || layerModel1.matteType == LayerOptions.MatteType.INVERT) {
                        pendingParent = layer;
                    }
                }
            }
        }

        // Runs only after all layers exist, because a parent can sit anywhere in the list; an
        // unmatched parentId leaves parentLayer untouched.
        for (int i = 0; i < layerMap.size(); i++) {
            ContentLayer mattedLayer = layerMap.get(layerMap.keyAt(i));
            if (mattedLayer == null) continue;
            ContentLayer layer = layerMap.get(mattedLayer.layerModel.parentId);
            if (layer != null) mattedLayer.parentLayer = layer;
        }
    }

    @Override
    final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        LayerLog.beginSection("CompositionLayer#draw");
        canvas.save();

        // The clip is the precomp rectangle mapped into parent space; if it comes out empty (for
        // example a zero width), no clip is applied and the children draw unclipped.
        clipBounds.set(0, 0, layerModel.preCompWidth, layerModel.preCompHeight);
        parentMatrix.mapRect(clipBounds);

        // Drawing from last to first makes the first child in the list paint on top. When clipRect
        // returns false nothing is visible and the child is skipped, and the save/restore pair
        // undoes the clips.
        for (int i = layers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;
            if (!clipBounds.isEmpty()) {
                nonEmptyClip = canvas.clipRect(clipBounds);
            }

            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }

        canvas.restore();
        LayerLog.endSection("CompositionLayer#draw");
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        tempBounds.set(0, 0, 0, 0);
        for (int i = layers.size() - 1; i >= 0; i--) {
            layers.get(i).getBounds(tempBounds, boundsMatrix);
            // The first child's bounds replace an empty result; each later child grows it to the
            // union of both rectangles.
            if (outBounds.isEmpty()) {
                outBounds.set(tempBounds);
            } else {
                outBounds.set(
                        Math.min(outBounds.left, tempBounds.left),
                        Math.min(outBounds.top, tempBounds.top),
                        Math.max(outBounds.right, tempBounds.right),
                        Math.max(outBounds.bottom, tempBounds.bottom));
            }
        }
    }

    @Override
    public final void setProgress(float progress) {
        super.setProgress(progress);
        // The remap value is taken as seconds, truncated to whole milliseconds and divided by the
        // composition duration. Example: a value of 1.5 gives 1500 ms, and with a duration of 3000
        // that is progress 0.5.
        if (timeRemap != null) {
            float duration = adapterContext.composition.getDuration();
            long remappedTimeMs = (long) (timeRemap.getValue() * 1000);
            progress = remappedTimeMs / duration;
        }

        // A zero stretch is skipped so there is no division by zero; a stretch of 2 halves the
        // progress, e.g. 0.5 becomes 0.25.
        if (layerModel.timeStretch != 0) {
            progress /= layerModel.timeStretch;
        }
        // Moves progress back by the layer's start frame as a share of the composition's frames,
        // so the children see time relative to the start of this layer.
        progress -= layerModel.startFrame / layerModel.composition.getDurationFrames();
        for (int i = layers.size() - 1; i >= 0; i--) {
            layers.get(i).setProgress(progress);
        }
    }

    @Override
    protected final void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Each child is asked with the same depth and partial path, passed on unchanged.
        for (int i = 0; i < layers.size(); i++) {
            ContentLayer layer = layers.get(i);
            layer.collectKeyPaths(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public final <T> void addValueCallback(
            final T property, final LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A TIME_REMAP callback replaces the model's remap animation; a null callback clears it,
        // so setProgress stops remapping.
        if (property == LottieProperty.TIME_REMAP) {
            if (callback == null) {
                timeRemap = null;
            } else {
                timeRemap = new ValueCallbackAnimation<>((LottieValueCallback<Float>) callback);
                addAnimation(timeRemap);
            }
        }
    }
}
