package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;

/**
 * Runs one of two actions when the user's drag on a list ends: onSlideUp when the list moved
 * towards its end, onSlideDown when it moved back. Either may be null.
 */
public class ScrollTrackingListener extends RecyclerView.OnScrollListener {
    private final Runnable onSlideUp;
    private final Runnable onSlideDown;
    private boolean dragging;
    private int draggedDy;

    public ScrollTrackingListener(Runnable onSlideUp, Runnable onSlideDown) {
        this.onSlideUp = onSlideUp;
        this.onSlideDown = onSlideDown;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
            draggedDy = 0;
        } else if (dragging) {
            dragging = false;
            Runnable action = draggedDy > 0 ? onSlideUp : draggedDy < 0 ? onSlideDown : null;
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dragging) {
            draggedDy += dy;
        }
    }
}
