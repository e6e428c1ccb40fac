package com.drarerix.emoticon.love.screen;

/**
 * Runs the deferred startup job.
 */
final class DelayedStartupTask implements Runnable {
    private final LauncherApplication app;

    DelayedStartupTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // Every run calls start on a new LauncherApplication$14, so repeated runs start more of
        // them.
        new LauncherApplication$14(application).start();
    }
}
