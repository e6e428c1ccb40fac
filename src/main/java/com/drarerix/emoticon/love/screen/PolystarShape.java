/*
 * Immutable description of a star or polygon shape built from animatable parameters. As a
 * ViewFactory it turns itself into drawable content by handing itself to a new PolystarRenderer
 * for the given layer.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

public final class PolystarShape implements ViewFactory {

    /**
     * Maps the integer codes 1 and 2 to star and polygon shapes.
     */
    public enum PolystarType {
        Star(1),
        Polygon(2);

        private final int value;

        PolystarType(int i) {
            value = i;
        }

        /**
         * Scans the constants in order; any code other than 1 or 2, such as 3, yields null, so
         * callers must handle a missing type.
         */
        public static PolystarType fromValue(int value) {
            PolystarType type = null;

            for (PolystarType t : values()) {
                if (t.value == value) {
                    type = t;
                    break;
                }
            }

            return type;
        }
    }

    /**
     * May be null when fromValue was given an unknown code; the constructor stores it without
     * checking.
     */
    public final PolystarType shapeType;

    public final String name;
    public final AnimatableFloat points;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloat rotation;
    public final AnimatableFloat innerRadius;
    public final AnimatableFloat outerRadius;
    public final AnimatableFloat innerRoundness;
    public final AnimatableFloat outerRoundness;

    public PolystarShape(String name,
                         PolystarType type,
                         AnimatableFloat points,
                         AnimatableValue<PointF, PointF> position,
                         AnimatableFloat rotation,
                         AnimatableFloat innerRadius,
                         AnimatableFloat outerRadius,
                         AnimatableFloat innerRoundness,
                         AnimatableFloat outerRoundness) {
        this.name = name;
        this.shapeType = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundness = innerRoundness;
        this.outerRoundness = outerRoundness;
    }

    @Override
    public final Content createContent(AdapterContext context, ContentLayer contentLayer) {
        // Each call makes a new renderer bound to this shape and layer, so one shape description
        // can back several content instances.
        return new PolystarRenderer(context, contentLayer, this);
    }
}
