package com.drarerix.emoticon.love.screen;

/**
 * Rating this app: opens its page in the app store.
 */
public final class AppRating {
    private AppRating() {
    }

    public static void rate() {
        ActivityLauncher.launchTheme(AppContext.getAppContext().getPackageName());
    }
}
