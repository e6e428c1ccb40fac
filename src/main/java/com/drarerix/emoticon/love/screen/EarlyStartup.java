package com.drarerix.emoticon.love.screen;

/**
 * The first start-up step of every process, before the framework starts: the crash reporter, the
 * autopilot config gets the application, the application listens to its session and config
 * events, the session and region services start, the feature config gets the application's
 * listener, and consent changes switch data collection.
 */
public final class EarlyStartup {
    private EarlyStartup() {
    }

    public static void run() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(new LibraryInitTask(app), "crash reporter");
        SafeRunner.run(() -> RemoteConfig2.initialize(app, "autopilot_config"), "autopilot config");
        SafeRunner.run(new SessionEventsRegistrar(app), "session events");
        SafeRunner.run(new ServiceInitTask(app), "session and region services");
        SafeRunner.run(new FeatureConfigTask(app), "feature config listener");
        GdprConsentManager.addStateListener(new ConsentListener(app));
    }
}
