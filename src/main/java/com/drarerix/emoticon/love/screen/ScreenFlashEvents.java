package com.drarerix.emoticon.love.screen;

/** The screen flash's events go to the app's analytics. */
final class ScreenFlashEvents implements ScreenSettings.FlashEvents {
    @Override
    public void logEvent(String name, String... params) {
        AnalyticsLogger.logEvent(name, params);
    }
}
