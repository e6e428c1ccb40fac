package com.drarerix.emoticon.love.screen;

/**
 * Start-up of the main process: the installed-package list, the advertising id and the
 * notification toolbar that KeepAliveService keeps in the foreground.
 */
public final class MainProcessStartup {
    private MainProcessStartup() {
    }

    public static void start() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(InstalledPackageMonitor::getInstance, "installed packages");
        new Thread(new AdIdFetcher(app), "AdIdFetcher").start();
        SafeRunner.run(() -> NotificationHelper3.getInstance().refresh(), "notification toolbar");
    }
}
