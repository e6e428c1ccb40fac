package com.drarerix.emoticon.love.screen;

/** How a page indicator marks its pages. */
public final class IndicatorStyle {
    /** A page's mark: a dot, or a short bar (as in the screen manager). */
    public enum PageItem {
        CIRCLE, RECT
    }

    private IndicatorStyle() {
    }
}
