package com.drarerix.emoticon.love.screen;

/**
 * Sends analytics events (through Analytics).
 */
public final class AnalyticsClient {
    private static final AnalyticsClient instance = new AnalyticsClient();

    private AnalyticsClient() {
    }

    public static AnalyticsClient getInstance() {
        return instance;
    }

    public void log(AnalyticsEvent<?> event) {
        Analytics.logEvent(event.getEventName(), event.attributes);
    }
}
