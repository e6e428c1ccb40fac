package com.drarerix.emoticon.love.screen;

/** The scale animation values are read at: the screen density. */
final class TrimPathUtils {
    private TrimPathUtils() {
    }

    static float getDefault() {
        return InterpolatorKey.getDensityScale();
    }
}
