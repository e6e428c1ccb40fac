package com.drarerix.emoticon.love.screen;

/**
 * The thread of the deferred start-up job (DelayedStartupTask). No file says what that job does
 * beyond starting the thread, so it ends at once.
 */
final class LauncherApplication$14 extends Thread {
    private final LauncherApplication app;

    LauncherApplication$14(LauncherApplication app) {
        super("DelayedStartup");
        this.app = app;
    }
}
