/*
 * A Scroller that runs every scroll over a fixed 800 ms, whatever duration the caller asks for.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    private int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field, so explicit and default calls
        // behave the same.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
