/*
 * Runs on the UI thread and puts an already loaded drawable into the welcome activity's
 * customWallpaperImage. WallpaperFetchTask creates it after reading the system wallpaper and hands
 * it over through UiHandler.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;

final class SetBackgroundDrawableTask implements Runnable {
    private final WelcomeActivity activity;
    private final Drawable drawable;

    @Override
    public final void run() {
        this.activity.customWallpaperImage.setImageDrawable(this.drawable);
    }

    SetBackgroundDrawableTask(WelcomeActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }
}
