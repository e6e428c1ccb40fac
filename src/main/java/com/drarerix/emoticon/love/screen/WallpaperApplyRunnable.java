/*
 * Applies the decoded bitmap as wallpaper, then schedules WallpaperResultRunnable with the outcome
 * after a delay scaled to the bitmap's size.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

final class WallpaperApplyRunnable implements Runnable {
    private final GreetingView greetingView;
    private final Bitmap bitmap;

    @Override
    public final void run() {
        GreetingView greetingView = this.greetingView;
        Bitmap bitmap = this.bitmap;

        boolean success = greetingView.applyWallpaper(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // One millisecond per 10,000 pixels, capped at 1000: a 1080x1920 bitmap waits 207 ms,
        // while a 4000x3000 one hits the cap.
        int delay = w * h / 10000;
        delay = delay > 1000 ? 1000 : delay;
        UiHandler.postDelayed(new WallpaperResultRunnable(greetingView, success), delay);
    }

    WallpaperApplyRunnable(GreetingView view, Bitmap bitmap) {
        this.greetingView = view;
        this.bitmap = bitmap;
    }
}
