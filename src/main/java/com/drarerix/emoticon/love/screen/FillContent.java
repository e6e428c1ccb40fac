/*
 * Draws a filled shape for an animated vector layer by merging every path content that follows it
 * into one path and painting it with an animated color and opacity. The color and opacity
 * animations are registered with the layer. Any change to them, or to an optional color filter set
 * through addValueCallback, calls onValueChanged, which invalidates the drawable so the next frame
 * repaints. draw and getBounds share one Path and rebuild it from the collected contents on each
 * call.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class FillContent implements DrawingContent, ScreenCallbacks, Animation2.AnimationListener {
  /**
   * Scratch path shared by draw and getBounds; each resets it first, so no state carries over
   * between calls.
   */
  private final Path path = new Path();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final String name;
  private final AdapterContext lottieDrawable;

  private final List<PathContent> contents = new ArrayList<>();
  private final Animation2<Integer, Integer> colorAnimation;
  private final Animation2<Integer, Integer> opacityAnimation;
  private Animation2<ColorFilter, ColorFilter> colorFilterAnimation;
  private final ContentLayer layer;

  public FillContent(AdapterContext lottieDrawable, ContentLayer layer, FillShapeData fillShapeData) {
    this.layer = layer;
    this.name = fillShapeData.name;
    this.lottieDrawable = lottieDrawable;
    // Without both a color and an opacity, the constructor returns early: it sets no fill type and
    // creates or registers no animation.
    if (fillShapeData.color == null || fillShapeData.opacity == null) {
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    path.setFillType(fillShapeData.fillType);

    colorAnimation = fillShapeData.color.createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = fillShapeData.opacity.createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override public final void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only contents after this fill are kept, and of those only PathContent; contentsBefore is
    // ignored, so only shapes listed after the fill are filled.
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        contents.add((PathContent) content);
      }
    }
  }

  @Override public final String getName() {
    return name;
  }

  @Override public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    LayerLog.beginSection("FillContent#draw");
    paint.setColor(this.colorAnimation.getValue());
    // Scales the parent alpha (0 to 255) by the opacity percent. For example, parentAlpha 255 and
    // opacity 50 give 255/255 × 50/100 × 255 = 127.5, which the cast turns into 127.
    int alpha = (int) ((parentAlpha / 255f * (float) opacityAnimation.getValue() / 100f) * 255);
    paint.setAlpha(MathUtils.clampAlpha(alpha));
    // The paint keeps its last filter, which is why removing the callback clears it explicitly in
    // addValueCallback.
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      // Each child path is transformed by parentMatrix as it is added, so the merged path is
      // already in the parent's coordinates.
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }

    canvas.drawPath(path, paint);
    LayerLog.endSection("FillContent#draw");
  }

  @Override public final void getBounds(RectF outBounds, Matrix parentMatrix) {
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // The bounds grow by one unit on every side beyond the path's computed box.
    float padding = 1;
    outBounds.set(outBounds.left - padding, outBounds.top - padding, outBounds.right + padding,
        outBounds.bottom + padding);
  }

  @Override
  public final void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public final <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // Properties are matched by identity, and a callback for any other property is ignored.
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
        paint.setColorFilter(null);
      } else {
        // Wrapping the callback in an animation lets the filter go through the same update and
        // invalidate path as color and opacity.
        colorFilterAnimation = new ValueCallbackAnimation<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }

    }
  }
}
