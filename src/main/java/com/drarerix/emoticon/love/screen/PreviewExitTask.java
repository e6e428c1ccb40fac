/*
 * Plays the reverse of the enter animation, scrolling the pager from 250 back to 0 over 210 ms
 * with linear timing after a 200 ms delay. It reaches the activity's animator through static
 * accessors.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.drarerix.emoticon.love.screen.customize.activity.PreviewAnimatorListener;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

public final class PreviewExitTask implements Runnable {
    private final PreviewAnimatorListener listener;

    public PreviewExitTask(PreviewAnimatorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        PreviewAnimatorListener listener = this.listener;
        // The guide-end event is posted even when the activity is exiting; only the animation is
        // skipped in that case.
        EventBus.post("EVENT_PACKAGE_GUIDE_END");
        if (!WallpaperPreviewActivity.isExiting(listener.activity)) {
            // Stores a new animator on the activity before configuring it. Each following call
            // fetches that same instance, so the setup must come after this assignment.
            WallpaperPreviewActivity.setAnimator(listener.activity, ValueAnimator.ofFloat(new float[]{(float) 250, 0.0F}));
            WallpaperPreviewActivity.getAnimator(listener.activity).addUpdateListener(new PreviewExitScrollListener(listener));
            WallpaperPreviewActivity.getAnimator(listener.activity).setInterpolator(new LinearInterpolator());
            WallpaperPreviewActivity.getAnimator(listener.activity).setDuration(210);
            WallpaperPreviewActivity.getAnimator(listener.activity).setStartDelay(200);
            WallpaperPreviewActivity.getAnimator(listener.activity).start();
        }
    }
}
