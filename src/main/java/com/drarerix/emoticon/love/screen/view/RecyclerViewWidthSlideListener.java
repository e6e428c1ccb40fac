package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells its listener when a scroll starts (slide in) and when it comes to
 * rest (slide out).
 */
public class RecyclerViewWidthSlideListener extends RecyclerView {
    public interface OnSlideListener {
        void onSlideIn();

        void onSlideOut();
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
