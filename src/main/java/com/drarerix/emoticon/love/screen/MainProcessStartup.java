package com.drarerix.emoticon.love.screen;

/**
 * Start-up of the main process: the installed-package list and the advertising id.
 */
public final class MainProcessStartup {
    private MainProcessStartup() {
    }

    public static void start() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(InstalledPackageMonitor::getInstance, "installed packages");
        new Thread(new AdIdFetcher(app), "AdIdFetcher").start();
    }
}
