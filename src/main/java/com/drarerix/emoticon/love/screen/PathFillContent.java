package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints the outlines that follow it in its group with a gradient: linear (index 1) from the start
 * to the end point, or radial (index 2) about the start point out to the end point.
 */
final class PathFillContent implements DrawingContent, Animation2.AnimationListener {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<PathContent> paths = new ArrayList<>();
    private final AdapterContext drawable;
    private final PathFillModel model;
    private final Animation2<GradientSpec, GradientSpec> colorAnimation;
    private final Animation2<Integer, Integer> opacityAnimation;
    private final Animation2<PointF, PointF> startPointAnimation;
    private final Animation2<PointF, PointF> endPointAnimation;

    PathFillContent(AdapterContext drawable, ContentLayer layer, PathFillModel model) {
        this.drawable = drawable;
        this.model = model;
        path.setFillType(model.fillType);
        colorAnimation = model.color.createAnimation();
        opacityAnimation = model.gradient.createAnimation();
        startPointAnimation = model.startValue.createAnimation();
        endPointAnimation = model.endValue.createAnimation();
        for (Animation2<?, ?> animation : new Animation2<?, ?>[]{colorAnimation, opacityAnimation,
                startPointAnimation, endPointAnimation}) {
            animation.addUpdateListener(this);
            layer.addAnimation(animation);
        }
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return model.name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (Content content : contentsAfter) {
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        path.reset();
        for (PathContent content : paths) {
            path.addPath(content.getPath(), parentMatrix);
        }
        GradientSpec spec = colorAnimation.getValue();
        if (spec.colors.length < 2) {
            return;
        }
        PointF start = startPointAnimation.getValue();
        PointF end = endPointAnimation.getValue();
        float[] points = {start.x, start.y, end.x, end.y};
        parentMatrix.mapPoints(points);
        Shader shader;
        if (model.index == 2) {
            float radius = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            shader = new RadialGradient(points[0], points[1], Math.max(radius, 0.01f), spec.colors, spec.stops,
                    Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(points[0], points[1], points[2], points[3], spec.colors, spec.stops,
                    Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(MathUtils.clampAlpha(alpha));
        canvas.drawPath(path, paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        path.reset();
        for (PathContent content : paths) {
            path.addPath(content.getPath(), parentMatrix);
        }
        path.computeBounds(bounds, false);
        outBounds.set(bounds.left - 1, bounds.top - 1, bounds.right + 1, bounds.bottom + 1);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
