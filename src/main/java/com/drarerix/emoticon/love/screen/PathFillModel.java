/*
 * Immutable description of a path fill: a fill rule, two animatable sources named color and
 * gradient, start and end points, an index and a name. createContent turns it into a
 * PathFillContent for a given context and layer.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Path;

public final class PathFillModel implements ViewFactory {
    public final int index;
    public final Path.FillType fillType;
    public final GradientAnimatableSource color;
    public final IntegerAnimatableSource gradient;
    public final AnimatableFloat2 startValue;
    public final AnimatableFloat2 endValue;
    private final AnimatableFloat startTransform;
    private final AnimatableFloat endTransform;
    public final String name;

    public PathFillModel(String name, int heading, Path.FillType fillType, GradientAnimatableSource color, IntegerAnimatableSource gradient, AnimatableFloat2 startValue, AnimatableFloat2 endValue) {
        // index is filled from the argument named heading.
        this.index = heading;
        this.fillType = fillType;
        this.color = color;
        this.gradient = gradient;
        this.startValue = startValue;
        this.endValue = endValue;
        this.name = name;
        this.startTransform = null;
        this.endTransform = null;
    }

    /**
     * A fresh PathFillContent is made on every call and given this model, which keeps no per-layer
     * state.
     */
    @Override
    public final Content createContent(AdapterContext context, ContentLayer layer) {
        return new PathFillContent(context, layer, this);
    }
}
