package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;

/**
 * The application's listener to game launches: the game's interstitial is loaded before a game
 * starts, and game events are sent while the app's analytics are on.
 */
final class LauncherApplication$11 implements GameLaunchListener {
    private final LauncherApplication app;

    LauncherApplication$11(LauncherApplication app) {
        this.app = app;
    }

    @Override
    public void onBeforeLaunch(Game game) {
        GameLauncher.trackGameEntry();
    }

    @Override
    public void onAfterLaunch(Game game) {
    }

    @Override
    public boolean isEnabled() {
        return LauncherApplication.isLoggingEnabled();
    }
}
