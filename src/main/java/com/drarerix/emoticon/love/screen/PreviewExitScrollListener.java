/*
 * Update listener for the return animation, reaching the activity through the
 * PreviewAnimatorListener. It scrolls the pager to each animated value unless the activity is
 * exiting.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.customize.activity.PreviewAnimatorListener;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

final class PreviewExitScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private final PreviewAnimatorListener listener;

    PreviewExitScrollListener(PreviewAnimatorListener listener) {
        this.listener = listener;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        PreviewAnimatorListener listener = this.listener;
        if (!WallpaperPreviewActivity.isExiting(listener.activity)) {
            // Truncates the animated float to whole pixels, so 249.9 scrolls to 249.
            listener.activity.viewPager.scrollTo((int) ((Float) animator.getAnimatedValue()).floatValue(), 0);
        }
    }
}
