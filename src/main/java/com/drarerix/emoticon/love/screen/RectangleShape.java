/*
 * Immutable description of a rectangle, holding its name, animatable position and size, and a
 * reversed flag. createContent passes this object, with the given drawable context and layer, to a
 * new RectangleContent, which does the drawing.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

public final class RectangleShape
    implements ViewFactory
{

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatableFloat2 animatablefloat2, boolean flag)
    {
        this.name = name;
        this.position = position;
        size = animatablefloat2;
        reversed = flag;
    }

    public final Content createContent(final AdapterContext lottieDrawable, final ContentLayer baseLayer)
    {
        return new RectangleContent(lottieDrawable, baseLayer, this);
    }

    public final String name;
    public final boolean reversed;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloat2 size;
}
