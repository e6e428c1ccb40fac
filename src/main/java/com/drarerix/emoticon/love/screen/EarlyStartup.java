package com.drarerix.emoticon.love.screen;

/**
 * The first start-up step of every process, before the framework starts: the autopilot config
 * gets the application, and the application listens to its session and config events.
 */
public final class EarlyStartup {
    private EarlyStartup() {
    }

    public static void run() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(() -> RemoteConfig2.initialize(app, "autopilot_config"), "autopilot config");
        SafeRunner.run(new SessionEventsRegistrar(app), "session events");
    }
}
