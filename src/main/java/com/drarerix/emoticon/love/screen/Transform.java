package com.drarerix.emoticon.love.screen;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The animations of a repeater's transform. Copy n of a repeater moves by n times its position,
 * turns by n times its rotation and scales by its scale to the power n, about its anchor.
 */
public final class Transform {
    private final Matrix matrix = new Matrix();
    private final Animation2<PointF, PointF> anchor;
    private final Animation2<PointF, PointF> position;
    private final Animation2<PointF, PointF> scale;
    private final Animation2<Float, Float> rotation;
    final Animation2<Integer, Integer> opacity;
    /** The opacity of the first and of the last copy, 0 to 100. */
    final Animation2<Float, Float> startOpacity;
    final Animation2<Float, Float> endOpacity;

    Transform(ProviderConfig config) {
        anchor = config.anchor == null ? null : config.anchor.createAnimation();
        position = config.position == null ? null : config.position.createAnimation();
        scale = config.scale == null ? null : config.scale.createAnimation();
        rotation = config.rotation == null ? null : config.rotation.createAnimation();
        opacity = config.opacity == null ? null : config.opacity.createAnimation();
        startOpacity = floatOr(config.startOpacity, 100f);
        endOpacity = floatOr(config.endOpacity, 100f);
    }

    private static Animation2<Float, Float> floatOr(AnimatableFloat value, float fallback) {
        if (value == null) {
            value = new AnimatableFloat(Collections.singletonList(new Keyframe<>(fallback)));
        }
        return value.createAnimation();
    }

    private List<Animation2<?, ?>> animations() {
        List<Animation2<?, ?>> all = new ArrayList<>();
        for (Animation2<?, ?> a : new Animation2<?, ?>[]{anchor, position, scale, rotation, opacity,
                startOpacity, endOpacity}) {
            if (a != null) {
                all.add(a);
            }
        }
        return all;
    }

    void addAnimationsToLayer(ContentLayer layer) {
        for (Animation2<?, ?> animation : animations()) {
            layer.addAnimation(animation);
        }
    }

    void addListener(Animation2.AnimationListener listener) {
        for (Animation2<?, ?> animation : animations()) {
            animation.addUpdateListener(listener);
        }
    }

    /** The matrix of the copy at amount (a copy's index plus the repeater's offset). */
    Matrix getMatrixForRepeater(float amount) {
        PointF p = position == null ? null : position.getValue();
        PointF s = scale == null ? null : scale.getValue();
        float r = rotation == null ? 0f : rotation.getValue();
        matrix.reset();
        if (p != null) {
            matrix.preTranslate(p.x * amount, p.y * amount);
        }
        if (s != null) {
            matrix.preScale((float) Math.pow(s.x / 100f, amount), (float) Math.pow(s.y / 100f, amount));
        }
        if (r != 0) {
            PointF a = anchor == null ? null : anchor.getValue();
            matrix.preRotate(r * amount, a == null ? 0f : a.x, a == null ? 0f : a.y);
        }
        return matrix;
    }

    /** Takes a value callback for the start or end opacity; any other property is not its own. */
    @SuppressWarnings("unchecked")
    <T> boolean addValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }
}
