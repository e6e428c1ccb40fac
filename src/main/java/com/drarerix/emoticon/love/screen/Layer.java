package com.drarerix.emoticon.love.screen;

import android.graphics.Paint;

import java.util.List;

/**
 * A stroke of a shape layer: its colour, opacity and width, line caps and joins, the miter limit
 * and its dash pattern (lengths, then the offset).
 */
public final class Layer {
    /** Line caps, in the order the JSON numbers them from 1. */
    public enum LayerBlendMode {
        BUTT(Paint.Cap.BUTT), ROUND(Paint.Cap.ROUND), SQUARE(Paint.Cap.SQUARE);

        public final Paint.Cap cap;

        LayerBlendMode(Paint.Cap cap) {
            this.cap = cap;
        }
    }

    /** Line joins, in the order the JSON numbers them from 1. */
    public enum LayerJoinMode {
        MITER(Paint.Join.MITER), ROUND(Paint.Join.ROUND), BEVEL(Paint.Join.BEVEL);

        public final Paint.Join join;

        LayerJoinMode(Paint.Join join) {
            this.join = join;
        }
    }

    public final String name;
    public final AnimatableFloat dashOffset;
    public final List<AnimatableFloat> dashes;
    public final Fill color;
    public final IntegerAnimatableSource opacity;
    public final AnimatableFloat width;
    public final LayerBlendMode capType;
    public final LayerJoinMode joinType;
    public final float miterLimit;

    @SuppressWarnings("unchecked")
    public Layer(String name, AnimatableFloat dashOffset, List dashes, Fill color, IntegerAnimatableSource opacity,
                 AnimatableFloat width, LayerBlendMode capType, LayerJoinMode joinType, float miterLimit) {
        this.name = name;
        this.dashOffset = dashOffset;
        this.dashes = dashes;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
    }
}
