/*
 * Loads the drawable for the first entry of WallpaperHelper.wallpaperIds through the welcome
 * activity's resources and passes it to WelcomeActivity.saveWallpaper. WelcomeAnimationTask posts
 * it when the recommendation has failed.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;

final class SetWallpaperDrawableTask implements Runnable {
    private final WelcomeActivity activity;

    @Override
    public final void run() {
        WelcomeActivity.saveWallpaper(this.activity.getResources().getDrawable(WallpaperHelper.wallpaperIds[0]));
    }

    SetWallpaperDrawableTask(WelcomeActivity activity) {
        this.activity = activity;
    }
}
