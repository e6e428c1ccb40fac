package com.drarerix.emoticon.love.screen;

/**
 * The application's listener to the game feed's start: reports whether the feed list loaded.
 */
final class LauncherApplication$10 implements FeastManager.InitListener {
    private final LauncherApplication app;

    LauncherApplication$10(LauncherApplication app) {
        this.app = app;
    }

    @Override
    public void onFeastInitialize(boolean success) {
        AnalyticsLogger.logEvent("Feast_Initialized", "result", success ? "success" : "fail");
    }
}
