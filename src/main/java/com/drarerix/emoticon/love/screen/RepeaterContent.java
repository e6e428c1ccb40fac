/*
 * Draws a group of earlier contents several times, each copy placed by the transform according to
 * its own index. The constructor turns the repeater's copies, offset and transform data into
 * animations registered on the layer, and listens for their changes, which invalidate the
 * drawable. createRepeater must run before getPath, draw, getBounds or processGeometry. It builds
 * the CompositionLayer those methods delegate to by pulling every content before this one out of
 * the list. Copies run from index copies minus one down to zero, with the offset added to each
 * index.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeaterContent
        implements GeometryContent, ContentModifier,
        DrawingContent, PathContent, Animation2.AnimationListener {

    private final AdapterContext drawable;

    private final ContentLayer layer;

    private final String name;

    private final Animation2<Float, Float> copies;

    private final Animation2<Float, Float> offset;

    private final Transform transform;

    /**
     * Null until createRepeater runs, and set only once after that.
     */
    private CompositionLayer repeater;

    private final Matrix matrix = new Matrix();

    private final Path path = new Path();


    public RepeaterContent(
            AdapterContext drawableParam,
            ContentLayer layerParam,
            ProviderEntry repeater
    ) {
        drawable = drawableParam;
        layer = layerParam;
        name = repeater.name;
        copies = repeater.firstInfo.createAnimation();
        layer.addAnimation(copies);
        copies.addUpdateListener(this);
        offset = repeater.secondInfo.createAnimation();
        layer.addAnimation(offset);
        offset.addUpdateListener(this);
        transform = repeater.config.createAnimation();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void createRepeater(ListIterator<Content> iterator) {
        if (repeater == null) {
            // Steps back until this repeater is reached, then removes every content before it into
            // a new list. E.g. for [A, B, this, C] the group becomes [A, B] and the list is left
            // as [this, C]. If this is never found, the scan reaches the start and the group is
            // empty.
            while (true) {
                // skip back to this repeater; everything before it gets repeated
                if (iterator.hasPrevious() && iterator.previous() != this) {
                    continue;
                }
                List<Content> contents = new ArrayList<>();
                while (iterator.hasPrevious()) {
                    Content next = iterator.previous();
                    contents.add(next);
                    iterator.remove();
                }
                // The contents were collected last to first, so reversing restores their declared
                // order.
                Collections.reverse(contents);
                // The removed contents now live only in this CompositionLayer, which draws them
                // for every copy.
                repeater = new CompositionLayer(drawable, layer, "Repeater", contents, null);
                break;
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void processGeometry(List<Content> geometries, List<Content> initial) {
        repeater.processGeometry(geometries, initial);
    }

    @Override
    public Path getPath() {
        Path repeaterPath = repeater.getPath();
        // The same Path object is reset and returned on every call.
        path.reset();
        float copyCount = copies.getValue();

        // Copy j uses the transform for index j + offset; e.g. 3 copies with offset 0.5 use 2.5,
        // 1.5 and 0.5.
        float i = (float) offset.getValue();
        // The fractional part of the copy count is dropped: 3.7 copies gives indices 2, 1 and 0,
        // and fewer than 1 copy gives an empty path.
        int j = (int) copyCount - 1;
        if (j >= 0) {
            while (true) {
                float cz = (float)j;
                matrix.set(this.transform.getMatrixForRepeater(cz + i));
                path.addPath(repeaterPath, matrix);
                if (j == 0) {
                    break;
                }
                --j;
            }
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        float copyCount = copies.getValue();

        float i = offset.getValue();
        // Start and end opacity are percentages, scaled here to the range 0 to 1.
        float startOpacity = transform.startOpacity.getValue() / (float)100;
        float endOpacity = transform.endOpacity.getValue() / (float)100;
        // Copies are drawn from the highest index down, so copy 0 is painted last and lands on
        // top.
        int j = (int) copyCount - 1;
        if (j >= 0) {
            while (true) {
                float cz = (float)j;
                this.matrix.set(matrix);
                // preConcat applies the copy's transform before the parent matrix, so each copy is
                // placed in the layer's space and then mapped by the parent.
                this.matrix.preConcat(transform.getMatrixForRepeater(cz + i));
                float size = copyCount;
                // Progress is index over count, so copy 0 gets the start opacity and the last copy
                // stops short of the end opacity. E.g. 4 copies, start 100, end 0 and alpha 255
                // give alphas 63, 127, 191 and 255 for indices 3 down to 0.
                float progress = cz / size;
                float intOpacity = (endOpacity - startOpacity) * progress + startOpacity;
                int childAlpha = (int)(alpha * intOpacity);
                this.repeater.draw(canvas, this.matrix, childAlpha);
                if (j == 0) {
                    break;
                }
                --j;
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Bounds come from the group alone, with the parent matrix but no copy transform.
        repeater.getBounds(outBounds, parentMatrix);
    }

    @Override
    public void onValueChanged() {
        // A change in copies, offset or any transform animation triggers a redraw.
        drawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Transform properties are tried first. Only when the transform does not take the property
        // are COPIES and OFFSET checked; any other property is ignored.
        if (!transform.addValueCallback(property, callback)) {
            if (property == LottieProperty.COPIES) {
                copies.setValueCallback((LottieValueCallback<Float>) callback);
            } else if (property == LottieProperty.OFFSET) {
                offset.setValueCallback((LottieValueCallback<Float>) callback);
            }

        }
    }
}
