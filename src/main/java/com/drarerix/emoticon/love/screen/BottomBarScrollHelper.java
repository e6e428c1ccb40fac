/*
 * Slides a bottom bar in and out as a RecyclerView scrolls by animating the bar's translationY
 * between 0 and the bar height given to the constructor. The caller attaches one of two scroll
 * listeners. The plain one hides the bar on downward drags past the threshold and shows it on
 * upward ones. The other also moves the list up by the bar height once the last of seven or more
 * items is fully visible. Both go through updateVisibility, which keeps the shared flags isEnabled
 * (bar shown), isAtTop (list not shifted) and forceShow in step with the animations.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class BottomBarScrollHelper {
    private final boolean animateEnabled = false;
    private final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Last visible position and last adapter index, sampled only when the scroll state changes;
     * onScrolled reads these values until the next change.
     */
    int lastItemIndex;
    int lastVisibleItem;
    private LoadMoreScrollListener loadMoreListener;
    private HideOnScrollListener hideListener;
    /**
     * Compared with the raw dy that onScrolled receives; smaller moves neither hide nor show the
     * bar.
     */
    int scrollThreshold = 10;
    ViewGroup container;
    /**
     * Bar translation when hidden, and how far the list moves up when forceShow is set.
     */
    private final int hiddenOffset;
    boolean isEnabled;
    private boolean forceShow = false;
    boolean isAtTop = true;
    /**
     * Set when the end of the list is reached and the list shifted; while set, downward drags do
     * not hide the bar.
     */
    boolean isLoadMoreTriggered = false;

    final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private LoadMoreScrollListener() {
        }

        LoadMoreScrollListener(byte b) {
            this();
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                BottomBarScrollHelper.this.lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                BottomBarScrollHelper.this.lastItemIndex = linearLayoutManager.getItemCount() - 1;

                // The end case needs the last item fully visible and a last index of 6 or more,
                // i.e. at least seven items; with 5 items this test is always true.
                if (BottomBarScrollHelper.this.lastItemIndex != findLastCompletelyVisibleItemPosition || BottomBarScrollHelper.this.lastItemIndex < 6) {
                    BottomBarScrollHelper bottomBarScrollHelper = BottomBarScrollHelper.this;
                    if (bottomBarScrollHelper.isAtTop) {
                        bottomBarScrollHelper.isLoadMoreTriggered = false;
                    } else {
                        recyclerView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).translationY(0f);
                        bottomBarScrollHelper.isAtTop = true;
                        BottomBarScrollHelper.this.isLoadMoreTriggered = false;
                    }
                } else {
                    BottomBarScrollHelper.this.forceShow = true;
                    // force=true repeats the shift even when the bar is already shown, and the
                    // list passed as parent moves up by hiddenOffset.
                    BottomBarScrollHelper.this.updateVisibility(true, true, true, (ViewGroup) recyclerView);
                    BottomBarScrollHelper.this.isLoadMoreTriggered = true;
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);

            // After an end shift, the first scroll that leaves the last item out of view, judged
            // by the positions recorded at the last state change, puts the list back and ends the
            // triggered state without touching the bar.
            if (BottomBarScrollHelper.this.isEnabled && BottomBarScrollHelper.this.isLoadMoreTriggered && BottomBarScrollHelper.this.lastVisibleItem != BottomBarScrollHelper.this.lastItemIndex) {
                BottomBarScrollHelper bottomBarScrollHelper = BottomBarScrollHelper.this;
                if (!bottomBarScrollHelper.isAtTop) {
                    recyclerView.setTranslationY(0f);
                } else if (recyclerView.getTranslationY() != 0f) {
                    recyclerView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).translationY(0f);
                    bottomBarScrollHelper.isAtTop = true;
                }
                bottomBarScrollHelper.isAtTop = true;
                BottomBarScrollHelper.this.isLoadMoreTriggered = false;
            } else if (i2 > BottomBarScrollHelper.this.scrollThreshold && !BottomBarScrollHelper.this.isLoadMoreTriggered) {
                BottomBarScrollHelper.this.hideAnimated((ViewGroup) recyclerView);
            } else if (i2 < -BottomBarScrollHelper.this.scrollThreshold) {
                BottomBarScrollHelper.this.showAnimated((ViewGroup) recyclerView, false);
            }
        }
    }

    final class HideOnScrollListener extends RecyclerView.OnScrollListener {
        HideOnScrollListener(byte b) {
            this();
        }

        private HideOnScrollListener() {
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > BottomBarScrollHelper.this.scrollThreshold) {
                BottomBarScrollHelper.this.hideAnimated((ViewGroup)recyclerView);
            }
            if (dy < -BottomBarScrollHelper.this.scrollThreshold) {
                BottomBarScrollHelper.this.showAnimated((ViewGroup)recyclerView, false);
            }
        }
    }

    public BottomBarScrollHelper(ViewGroup bottomBarView, int bottomBarHeight, int scrollThresholdDp) {
        this.container = bottomBarView;
        this.scrollThreshold = scrollThresholdDp;
        this.hiddenOffset = bottomBarHeight;
        this.loadMoreListener = new LoadMoreScrollListener((byte) 0);
        this.hideListener = new HideOnScrollListener((byte) 0);
        this.isEnabled = true;
    }

    /**
     * Requires a LinearLayoutManager, or the cast fails. The shift is cleared with zero duration,
     * and the smooth scroll runs only when the first visible position is 0 or 1.
     */
    public final void resetAndScrollToTop(RecyclerView recyclerView) {
        if (!this.isAtTop) {
            recyclerView.clearAnimation();
            recyclerView.animate().setInterpolator(this.interpolator).setDuration(0).translationY(0f);
            this.isAtTop = true;
        }

        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < 2) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * isEnabled is cleared first so the show below is never skipped as unchanged; with no parent,
     * only the bar moves and it does so instantly.
     */
    public final void showImmediately() {
        this.isEnabled = false;
        this.forceShow = false;
        updateVisibility(true, false, false, null);
    }

    public final void showAnimated(ViewGroup viewGroup, boolean forceShow) {
        this.forceShow = forceShow;
        updateVisibility(true, true, false, viewGroup);
    }

    public final void hideAnimated(ViewGroup viewGroup) {
        this.forceShow = false;
        updateVisibility(false, true, false, viewGroup);
    }

    /**
     * force skips both the no-change test and the zero-height wait; parent is the list to shift
     * while forceShow is set.
     */
    final void updateVisibility(final boolean visible, final boolean animate, boolean force, final ViewGroup parent) {
        if (this.isEnabled != visible || force) {
            this.isEnabled = visible;

            if (this.container.getHeight() == 0 && !force) {
                // Wait for the first layout pass so the container has a height.
                this.container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {
                        BottomBarScrollHelper.this.container.getViewTreeObserver().removeOnPreDrawListener(this);
                        // isEnabled already holds the new value, so this call needs force=true or
                        // it would be skipped as unchanged.
                        BottomBarScrollHelper.this.updateVisibility(visible, animate, true, parent);
                        return true;
                    }
                });
                return;
            }

            // E.g. with a 56-pixel bar: 0 when shown, 56 when hidden, which puts it below its
            // resting place.
            int scrollOffset = visible ? 0 : this.hiddenOffset;
            if (this.forceShow && parent != null) {
                if (visible) {
                    this.isAtTop = false;
                    animateTranslationOf(parent, -this.hiddenOffset);
                } else {
                    this.isAtTop = true;
                    animateTranslationOf(parent, 0f);
                }
            }

            if (animate) {
                animateTranslation(scrollOffset);
            } else {
                this.container.setTranslationY(scrollOffset);
            }
        }
    }

    /**
     * 隐藏或显示视图的动画
     */
    private void animateTranslationOf(ViewGroup viewGroup, float targetTranslationY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_Y, viewGroup.getTranslationY(), targetTranslationY);
        animator.setDuration(300);
        animator.setInterpolator(this.interpolator);
        animator.start();
    }

    private void animateTranslation(float translationY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.container, View.TRANSLATION_Y, this.container.getTranslationY(), translationY);
        animator.setDuration(300);
        animator.setInterpolator(this.interpolator);
        animator.start();
    }

    /**
     * Each helper owns one instance of each listener, so every list it is attached to shares the
     * same listener and flags.
     */
    public final void attachScrollListener(RecyclerView recyclerView, boolean enableLoadMore) {
        if (enableLoadMore) {
            recyclerView.addOnScrollListener(this.loadMoreListener);
        } else {
            recyclerView.addOnScrollListener(this.hideListener);
        }
    }
}
