package com.drarerix.emoticon.love.screen;

/**
 * Registers the application for session and config events.
 */
final class SessionEventsRegistrar implements Runnable {
    private final LauncherApplication app;

    SessionEventsRegistrar(LauncherApplication application) {
        app = application;
    }

    /**
     * Each call registers the same application object as the observer of one event name, covering
     * session start and end and config load and change.
     */
    @Override
    public void run() {
        EventBus.addObserver("hs.app.session.SESSION_START", app);
        EventBus.addObserver("hs.app.session.SESSION_END", app);
        EventBus.addObserver("hs.commons.config.CONFIG_LOAD_FINISHED", app);
        EventBus.addObserver("hs.commons.config.CONFIG_CHANGED", app);
    }
}
