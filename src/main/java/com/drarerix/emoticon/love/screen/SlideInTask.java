/*
 * Second half of ViewSlideOut: runs the middle action, then brings each view back from offsetX to
 * its resting place while it fades in.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class SlideInTask implements Runnable {
    private final Runnable action;
    private final View[] views;
    private final float offsetX;
    private final long duration;

    @Override
    public final void run() {
        Runnable action = this.action;
        View[] views = this.views;
        float offsetX = this.offsetX;
        long duration = this.duration;
        // Runs while the views are still faded out from the slide-out, so content changes are not
        // seen; action must be non-null.
        action.run();
        for (View view : views) {
            view.animate().cancel();
            view.setTranslationX(offsetX);
            view.setAlpha(0);
            view.animate().translationX(0).alpha(1).setDuration(duration).start();
        }
    }

    SlideInTask(Runnable action, View[] views, float offsetX, long duration) {
        this.action = action;
        this.views = views;
        this.offsetX = offsetX;
        this.duration = duration;
    }
}
