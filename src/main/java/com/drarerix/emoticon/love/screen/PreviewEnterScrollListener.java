package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

/**
 * Drives the enter animation by moving the preview pager horizontally to each animated value, and
 * it stops moving it once the activity is exiting.
 */
final class PreviewEnterScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private final WallpaperPreviewActivity activity;

    PreviewEnterScrollListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        WallpaperPreviewActivity activity = this.activity;
        if (!activity.exiting) {
            // The Float value is cast to an int, which truncates it. For example, 124.7 scrolls to
            // x = 124, and y stays 0.
            activity.viewPager.scrollTo((int) ((Float) animator.getAnimatedValue()).floatValue(), 0);
        }
    }
}
