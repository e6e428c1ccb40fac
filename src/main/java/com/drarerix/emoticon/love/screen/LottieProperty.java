package com.drarerix.emoticon.love.screen;

import android.graphics.ColorFilter;

/** The properties a value callback can be set on; each is told apart by identity. */
public final class LottieProperty {
    private LottieProperty() {
    }

    public static final Integer COLOR = 1;
    public static final Integer STROKE_COLOR = 2;
    public static final Integer OPACITY = 4;
    public static final Integer TEXT_FILL_COLOR = 5;
    public static final Integer TEXT_STROKE_COLOR = 6;
    public static final Float COPIES = 1001f;
    public static final Float OFFSET = 1002f;
    public static final Float TIME_REMAP = 1003f;
    public static final Float TEXT_STROKE_WIDTH = 1004f;
    public static final Float TEXT_TRACKING = 1005f;
    public static final Float TRANSFORM_START_OPACITY = 1006f;
    public static final Float TRANSFORM_END_OPACITY = 1007f;
    public static final ColorFilter COLOR_FILTER = new ColorFilter();
}
