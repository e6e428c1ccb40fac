package com.drarerix.emoticon.love.screen;

/**
 * The animated properties of a text: fill and stroke colour, stroke width and tracking. Any of
 * them may be null, and the text's own value is used instead.
 */
public final class ShapeContent {
    public final Fill fillColor;
    public final Fill strokeColor;
    public final AnimatableFloat strokeWidth;
    public final AnimatableFloat tracking;

    public ShapeContent(Fill fillColor, Fill strokeColor, AnimatableFloat strokeWidth, AnimatableFloat tracking) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
