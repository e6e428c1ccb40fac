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

    public static void register(String event, ResultListener listener) {
        addObserver(event, listener);
    }

    public static void subscribe(String event, ResultListener listener) {
        addObserver(event, listener);
    }

    public static void removeObserver(ResultListener listener) {
        registry.removeListenerFromAll(listener);
    }

    public static void removeObserver(String event, ResultListener listener) {
        registry.removeListener(event, listener);
    }

    public static void unregister(ResultListener listener) {
        removeObserver(listener);
    }

    public static void unsubscribe(ResultListener listener) {
        removeObserver(listener);
    }

    public static void post(String event) {
        post(event, null);
    }

    public static void post(String event, ScreenResult result) {
        registry.dispatch(event, result);
    }

    public static void send(String event) {
        post(event, null);
    }

    public static void send(String event, ScreenResult result) {
        post(event, result);
    }

    public static void sendNotification(String event) {
        post(event, null);
    }

    public static void publish(String event) {
        post(event, null);
    }

    public static void publish(String event, ScreenResult result) {
        post(event, result);
    }

    public static void dispatch(String event) {
        post(event, null);
    }

    public static void dispatch(String event, ScreenResult result) {
        post(event, result);
    }
}
