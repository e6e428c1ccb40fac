package com.drarerix.emoticon.love.screen;

/**
 * Posts events on the app's EventBus under the names some screens use for it.
 */
public final class EventNotifier {

    private EventNotifier() {
    }

    public static void post(String event) {
        EventBus.post(event);
    }

    public static void notifyEvent(String event) {
        EventBus.post(event);
    }

    public static void postSticky(String event) {
        EventBus.post(event);
    }
}
