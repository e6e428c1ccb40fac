/*
 * Holds a greeting view and an image path. A click asks the view to set that file as wallpaper,
 * then logs the click event regardless of the outcome.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
    private final GreetingView greetingView;
    private final String wallpaperPath;

    @Override
    public final void onClick(View view) {
        greetingView.setWallpaper(this.wallpaperPath);
        AnalyticsLogger.logEvent("ScreenGreeting_SetAsWallpaper_Clicked", true);
    }

    SetWallpaperClickListener(GreetingView view, String str) {
        this.greetingView = view;
        this.wallpaperPath = str;
    }

}
