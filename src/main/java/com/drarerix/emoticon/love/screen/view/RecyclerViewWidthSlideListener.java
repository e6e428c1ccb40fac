package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells its listener when a scroll starts (slide in), when it comes to rest
 * (slide out) and which way it scrolls (up, down).
 */
public class RecyclerViewWidthSlideListener extends RecyclerView {
    /** Told when a drag starts (in) and the list comes to rest (out), and of each scroll's direction. */
    public interface OnSlideListener {
        default void onSlideIn() {
        }

        default void onSlideOut() {
        }

        default void onSlideUp() {
        }

        default void onSlideDown() {
        }
    }

    private OnSlideListener slideListener;

    public RecyclerViewWidthSlideListener(Context context) {
        this(context, null);
    }

    public RecyclerViewWidthSlideListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (slideListener != null && dy != 0) {
            if (dy > 0) {
                slideListener.onSlideUp();
            } else {
                slideListener.onSlideDown();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (slideListener == null) {
            return;
        }
        if (state == SCROLL_STATE_DRAGGING) {
            slideListener.onSlideIn();
        } else if (state == SCROLL_STATE_IDLE) {
            slideListener.onSlideOut();
        }
    }
}
