package com.drarerix.emoticon.love.screen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event for the analytics client: a name and its attributes. A subclass names its own event by
 * overriding getEventName().
 */
public class AnalyticsEvent<T extends AnalyticsEvent<T>> {
    private final String eventName;
    final Map<String, String> attributes = new LinkedHashMap<>();

    AnalyticsEvent() {
        this(null);
    }

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    String getEventName() {
        return eventName;
    }

    @SuppressWarnings("unchecked")
    public T put(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }
}
