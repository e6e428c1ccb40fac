/*
 * Starts the preview's enter animation. It posts the guide-start event and scrolls the pager from
 * 0 to 250 over 400 ms with deceleration after a 350 ms delay. The animator is stored on the
 * activity and gets a PreviewAnimatorListener holding the activity and handler.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.customize.activity.PreviewAnimatorListener;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

public final class PreviewEnterTask implements Runnable {
    private final WallpaperPreviewActivity activity;
    private final Handler handler;

    public PreviewEnterTask(WallpaperPreviewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void run() {
        WallpaperPreviewActivity activity = this.activity;
        Handler handler = this.handler;
        // Skipped entirely if the activity is already exiting, so neither the event nor the
        // animation starts then.
        if (!activity.exiting) {
            EventBus.post("EVENT_PACKAGE_GUIDE_START");
            // Replaces any animator previously stored on the activity, and
            // PreviewEnterScrollListener applies each of its values.
            activity.animator = ValueAnimator.ofFloat(new float[]{0.0F, (float) 250});
            activity.animator.addUpdateListener(new PreviewEnterScrollListener(activity));
            activity.animator.setInterpolator(new DecelerateInterpolator());
            activity.animator.setDuration(400);
            activity.animator.setStartDelay(350);
            activity.animator.addListener(new PreviewAnimatorListener(activity, handler));
            activity.animator.start();
        }
    }
}
