package com.drarerix.emoticon.love.screen;

/** A path shape of a shape layer: its name, index and animated outline. */
public final class ShapeGroup {
    public final String name;
    public final int index;
    public final PathKeyframeAnimator shape;

    public ShapeGroup(String name, int index, PathKeyframeAnimator shape) {
        this.name = name;
        this.index = index;
        this.shape = shape;
    }
}
