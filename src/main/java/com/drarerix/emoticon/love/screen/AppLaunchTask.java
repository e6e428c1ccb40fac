package com.drarerix.emoticon.love.screen;

/**
 * App launch task.
 */
final class AppLaunchTask implements Runnable {
    private final LauncherApplication app;

    AppLaunchTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // The application is both the receiver and the argument here.
        application.initComponents(application);
    }
}
