package com.drarerix.emoticon.love.screen;

/**
 * The first start-up step of every process, before the framework starts: the application listens
 * to its session and config events from here on.
 */
public final class EarlyStartup {
    private EarlyStartup() {
    }

    public static void run() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(new SessionEventsRegistrar(app), "session events");
    }
}
