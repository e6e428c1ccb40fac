/*
 * Slides views left by distance while they fade out; after duration, SlideInTask runs middleAction
 * and brings them back from the right.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * 将所有指定的 view 向左滑出，再从右侧滑入
 */
public final class ViewSlideOut {
    public static void slideOutViews(float distance, long duration,
                                     Runnable middleAction, Runnable endAction, View... views) {
        for (View view : views) {
            view.animate().cancel();
            view.animate().translationX(-distance).alpha(0).setDuration(duration).start();
        }
        // Both tasks post on views[0], so views must be non-empty; with duration 300 the swap runs
        // at 300 ms and endAction at 600 ms.
        views[0].postDelayed(new SlideInTask(middleAction, views, distance, duration), duration);
        views[0].postDelayed(new NullSafeRunnable(endAction), duration * 2);
    }
}
