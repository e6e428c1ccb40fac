package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * Start-up of the main process: the installed-package list, the advertising id and the
 * notification toolbar that KeepAliveService keeps in the foreground, the install's attribution
 * report, the screen flash and the message and call assistants' settings, the ads (consent,
 * preloaded placements, push topics), the game feed and game services, today's horoscope,
 * the app lock's monitor of the app in front, the charging show's watch of the charger and the
 * legacy charging screen module's config.
 */
public final class MainProcessStartup {
    private MainProcessStartup() {
    }

    public static void start() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(InstalledPackageMonitor::getInstance, "installed packages");
        new Thread(new AdIdFetcher(app), "AdIdFetcher").start();
        SafeRunner.run(() -> NotificationHelper3.getInstance().refresh(), "notification toolbar");
        SafeRunner.run(new InstallAttributionTask(app), "install attribution");
        SafeRunner.run(new AppInitTask(app), "screen flash, message and call assistants");
        SafeRunner.run(new AdsInitTask(app), "ads");
        SafeRunner.run(new AppInitTask2(app), "game feed and game services");
        SafeRunner.run(() -> HoroscopeManager.InstanceHolder.INSTANCE.refreshHoroscope(), "horoscope");
        SafeRunner.run(AppLockProvider::initMonitor, "app lock monitor");
        SafeRunner.run(ChargingShowTrigger::register, "charging show");
        SafeRunner.run(new AppConfigInitializer(app), "charging screen module");
        SafeRunner.run(new AppLaunchTask(app), "launch components");
    }
}
