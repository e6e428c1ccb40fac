package com.drarerix.emoticon.love.screen;

/**
 * The app-wide event bus: listeners observe event names, posts reach every listener of the name,
 * on the posting thread.
 */
public final class EventBus {
    private static final ListenerRegistry registry = new ListenerRegistry();

    private EventBus() {
    }

    public static void addObserver(String event, ResultListener listener) {
        registry.addListener(event, listener);
    }

    public static void removeObserver(ResultListener listener) {
        registry.removeListenerFromAll(listener);
    }

    public static void removeObserver(String event, ResultListener listener) {
        registry.removeListener(event, listener);
    }

    public static void post(String event) {
        post(event, null);
    }

    public static void post(String event, ScreenResult result) {
        registry.dispatch(event, result);
    }
}
