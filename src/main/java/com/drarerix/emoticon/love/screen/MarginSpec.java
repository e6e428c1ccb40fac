package com.drarerix.emoticon.love.screen;

/**
 * The resource ids that style a guide banner (see GuideCardBuilder.populateBannerWithTitle):
 * left a color, top a bool, right the animation string, bottom the assets folder string, width a
 * drawable and height the accent color. 0 leaves a part out.
 */
public final class MarginSpec {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int width;
    public final int height;

    public MarginSpec(int left, int top, int right, int bottom, int width, int height) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
