package com.drarerix.emoticon.love.screen;

/**
 * The application's callback for the legacy charging screen module (ServiceHolder.Builder).
 */
final class LauncherApplication$12 implements ServiceHolder.Callback {
    private final LauncherApplication app;

    LauncherApplication$12(LauncherApplication app) {
        this.app = app;
    }
}
