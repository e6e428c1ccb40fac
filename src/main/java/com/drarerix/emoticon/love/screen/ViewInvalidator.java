package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * View helpers: redraw on the next animation frame, and set the layout direction (0 left to
 * right, 1 right to left) of a view.
 */
public final class ViewInvalidator {
    private ViewInvalidator() {
    }

    public static void invalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void setVisibility(View view, int layoutDirection) {
        view.setLayoutDirection(layoutDirection == 1 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
