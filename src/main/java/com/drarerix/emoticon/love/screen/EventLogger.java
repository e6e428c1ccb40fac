package com.drarerix.emoticon.love.screen;

/**
 * Logs analytics events (through Analytics). params are key, value pairs; once logs the event only
 * the first time.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event) {
        Analytics.logEvent(event);
    }

    public static void logEvent(String event, String... params) {
        Analytics.logEvent(event, params);
    }

    public static void logEvent(String event, boolean once, String... params) {
        Analytics.logEvent(event, once, params);
    }
}
