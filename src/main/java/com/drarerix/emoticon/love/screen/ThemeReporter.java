package com.drarerix.emoticon.love.screen;

/**
 * Reports a tap on a theme, with where in the app it was tapped.
 */
public final class ThemeReporter {
    private ThemeReporter() {
    }

    public static void report(String packageName, String source) {
        AnalyticsLogger.logEvent("Theme_Clicked", "Theme", packageName, "From", source);
    }
}
