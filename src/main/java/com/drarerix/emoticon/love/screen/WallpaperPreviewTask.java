package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity$18;

public final class WallpaperPreviewTask implements Runnable {
    private final WelcomeActivity$18 owner;

    @Override
    public final void run() {
        // Like SetWallpaperDrawableTask this uses the first wallpaperIds entry, but it calls
        // saveWallpaperDrawable and also logs the click.
        WelcomeActivity.saveWallpaperDrawable(owner.this$0.getResources().getDrawable(WallpaperHelper.wallpaperIds[0]));
        AnalyticsLogger.logEvent("Opening_Wallpaper_Clicked", true, "Type", "Recommended");
    }

    public WallpaperPreviewTask(WelcomeActivity$18 welcomeActivity$18) {
        owner = welcomeActivity$18;
    }
}
