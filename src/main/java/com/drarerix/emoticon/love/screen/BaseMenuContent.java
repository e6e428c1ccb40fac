package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.desktop.PageSwitchListener;

/**
 * A content of the desktop's menu panel (the touch effects, the widgets), in pages of items. The
 * panel's show and hide animations hand it their progress; reset plays the entrance of the page
 * shown, its items sliding in one after the other.
 */
public abstract class BaseMenuContent extends FrameLayout implements View.OnClickListener {
    private static final int ENTRANCE_DURATION = 300;
    /** Told of the user's page swipes. */
    protected PageSwitchListener pageSwitcher;
    /** The page shown now. */
    protected View currentPageView;
    /** True while reset waits for the page's first layout. */
    protected boolean pendingLayout;
    /** The width the items slide over, as last laid out. */
    protected int layoutWidth;
    /** True from a pick of the user until the panel is idle again. */
    protected boolean selectionPending;

    public BaseMenuContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the entrance of the page shown: its items slide in from the side, one by one. */
    public void reset() {
        if (!(currentPageView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup page = (ViewGroup) currentPageView;
        if (layoutWidth == 0) {
            layoutWidth = getWidth();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ENTRANCE_DURATION);
        animator.addUpdateListener(a -> {
            for (int i = 0; i < page.getChildCount(); i++) {
                onAnimate(a, page.getChildAt(i), i, true);
            }
        });
        animator.start();
    }

    /**
     * One frame of item v (the index-th of its page) in an entrance: forward items come from the
     * right, the others from the left.
     */
    public void onAnimate(ValueAnimator animator, View v, int index, boolean isForward) {
        float delay = Math.min(0.5f, index * 0.05f);
        float f = Math.max(0f, Math.min(1f, (animator.getAnimatedFraction() - delay) / (1f - delay)));
        v.setAlpha(f);
        v.setTranslationX((isForward ? 1 : -1) * layoutWidth / 4f * (1f - f));
    }

    /** Shows every item of a page at its place, as after its entrance. */
    protected void setViewsVisible(View page) {
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                v.setAlpha(1f);
                v.setTranslationX(0f);
                v.setTranslationY(0f);
            }
        }
    }

    /** Builds the items again from what they show. */
    public void refresh() {
    }

    /** The panel has come to rest. */
    public void onIdle() {
        selectionPending = false;
    }

    /** progress runs from 0 to 1; showing tells a show from a hide. */
    public void setProgress(float progress, boolean showing) {
        float shown = showing ? progress : 1f - progress;
        float distance = getResources().getDisplayMetrics().density * 24;
        ViewGroup group = currentPageView instanceof ViewGroup ? (ViewGroup) currentPageView : this;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each item starts a little later than the one before it.
            float start = count > 1 ? 0.3f * i / (count - 1) : 0f;
            float own = Math.max(0f, Math.min(1f, (shown - start) / (1f - start)));
            View child = group.getChildAt(i);
            child.setAlpha(own);
            child.setTranslationY(distance * (1f - own));
        }
    }
}
