package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a composition (the base of shape, solid, image, text, null and pre-composition
 * layers): it moves its animations with the progress, applies its parents' and its own transform,
 * its opacity, masks and track matte, and has its subclass draw its content.
 */
public abstract class ContentLayer implements Animation2.AnimationListener {
    public final LayerOptions layerModel;
    final AdapterContext adapterContext;
    public ContentLayer parentLayer;
    /** The layer whose drawing this one shows through (its track matte), kept out of the layer list. */
    ContentLayer matteLayer;
    final LayerOptions.Transform transform;
    /** The matrix of the last getBounds call: the parent's with this layer's transform. */
    final Matrix boundsMatrix = new Matrix();
    private final List<Animation2<?, ?>> animations = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Matrix temp = new Matrix();
    /** The layer's frame, from its last progress. */
    float frame;

    ContentLayer(AdapterContext adapterContext, LayerOptions layerModel) {
        this.adapterContext = adapterContext;
        this.layerModel = layerModel;
        this.transform = layerModel.transform;
        this.frame = layerModel.composition.startFrame;
    }

    /** The root of a composition: a pre-composition layer of all its top layers. */
    public static ContentLayer root(AdapterContext adapterContext, Composition composition) {
        LayerOptions model = new LayerOptions(composition);
        model.layerType = LayerOptions.LayerType.PRE_COMP;
        try {
            model.transform = new LayerOptions.Transform(null, composition);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        model.outFrame = Float.MAX_VALUE;
        model.inFrame = -Float.MAX_VALUE;
        return new CompositionLayer2(adapterContext, model, composition.layers, composition);
    }

    /** Draws the layer's own content with its full matrix and alpha. */
    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /** Moves an animation of the layer with its progress. */
    public void addAnimation(Animation2<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    @Override
    public void onValueChanged() {
        adapterContext.invalidateSelf();
    }

    /** Moves the layer, its matte and its animations to a progress of the composition (0 to 1). */
    public void setProgress(float progress) {
        Composition composition = layerModel.composition;
        frame = composition.startFrame + progress * composition.getDurationFrames();
        if (matteLayer != null) {
            matteLayer.setProgress(progress);
        }
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    /** Sets matrix to the parent's, then the parents' transforms and this layer's. */
    private void layerMatrix(Matrix parentMatrix, Matrix out) {
        out.set(parentMatrix);
        List<ContentLayer> chain = new ArrayList<>();
        for (ContentLayer p = parentLayer; p != null && chain.size() < 32; p = p.parentLayer) {
            chain.add(0, p);
        }
        for (ContentLayer p : chain) {
            p.transform.matrixAt(p.frame, temp);
            out.preConcat(temp);
        }
        transform.matrixAt(frame, temp);
        out.preConcat(temp);
    }

    /** Draws the layer, through its track matte when it has one. */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (matteLayer == null) {
            render(canvas, parentMatrix, parentAlpha);
            return;
        }
        // An add matte keeps the layer where the matte is drawn, an invert matte where it is not.
        int save = canvas.saveLayer(null, null);
        render(canvas, parentMatrix, parentAlpha);
        Paint mattePaint = new Paint();
        mattePaint.setXfermode(new PorterDuffXfermode(layerModel.matteType == LayerOptions.MatteType.INVERT
                ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
        canvas.saveLayer(null, mattePaint);
        matteLayer.render(canvas, parentMatrix, 255);
        canvas.restoreToCount(save);
    }

    private void render(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        LayerOptions model = layerModel;
        if (model.hidden || frame < model.inFrame || frame >= model.outFrame) {
            return;
        }
        layerMatrix(parentMatrix, matrix);
        int alpha = Math.round(parentAlpha * Math.max(0f, Math.min(1f, transform.opacityAt(frame))));
        if (alpha <= 0) {
            return;
        }
        int maskSave = canvas.save();
        clipToMasks(canvas);
        drawLayer(canvas, matrix, alpha);
        canvas.restoreToCount(maskSave);
    }

    /** Limits drawing to what the layer's masks leave: added outlines, less subtracted ones. */
    private void clipToMasks(Canvas canvas) {
        if (layerModel.masks.isEmpty()) {
            return;
        }
        Path added = new Path();
        boolean anyAdded = false;
        for (LayerOptions.Mask mask : layerModel.masks) {
            Path path = mask.pathAt(frame);
            path.transform(matrix);
            if (mask.inverted) {
                path.toggleInverseFillType();
            }
            switch (mask.mode) {
                case "a":
                    added.op(path, Path.Op.UNION);
                    anyAdded = true;
                    break;
                case "s":
                    canvas.clipOutPath(path);
                    break;
                case "i":
                    canvas.clipPath(path);
                    break;
                default:
                    break;
            }
        }
        if (anyAdded) {
            canvas.clipPath(added);
        }
    }

    /** Empties outBounds and keeps the layer's matrix in boundsMatrix for the subclass. */
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0, 0, 0, 0);
        layerMatrix(parentMatrix, boundsMatrix);
    }

    /** Adds the layer to the matches of a key path, and goes on into its contents. */
    public void collectKeyPaths(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        String name = layerModel.name;
        if (!keyPath.matches(name, depth)) {
            return;
        }
        if (!"__container".equals(name)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(name);
            if (keyPath.fullyResolvesTo(name, depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keyPath.propagateToChildren(name, depth)) {
            resolveKeyPath(keyPath, depth + keyPath.incrementDepthBy(name, depth), accumulator, currentPartialKeyPath);
        }
    }

    /** Goes on into the layer's contents; a layer without contents has nothing to add. */
    protected void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    /** The layer itself takes no value callbacks; subclasses take theirs. */
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    }
}
