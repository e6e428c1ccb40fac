package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;

public final class WallpaperPreviewTask implements Runnable {
    private final WelcomeActivity owner;

    @Override
    public final void run() {
        // Like SetWallpaperDrawableTask this uses the first wallpaperIds entry, but it calls
        // saveWallpaper and also logs the click.
        WelcomeActivity.saveWallpaper(owner.getResources().getDrawable(WallpaperHelper.wallpaperIds[0]));
        AnalyticsLogger.logEvent("Opening_Wallpaper_Clicked", true, "Type", "Recommended");
    }

    public WallpaperPreviewTask(WelcomeActivity welcomeActivity) {
        owner = welcomeActivity;
    }
}
