package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();

    public static void track(String eventName) {
        sendEvent(eventName, new HashMap<>());
    }

    /**
     * An odd count drops the trailing key, so ("a","1","b") gives {a=1}. For duplicate keys the
     * later value wins.
     */
    public static void track(String eventName, String... attributes) {
        Map<String, String> hashMap = new HashMap<>();
        int length = attributes.length;
        if (length % 2 != 0) {
            length--;
        }
        for (int i = 0; i < length; i += 2) {
            hashMap.put(attributes[i], attributes[i + 1]);
        }
        sendEvent(eventName, hashMap);
    }

    public static void track(String eventName, Map<String, String> attributes) {
        sendEvent(eventName, attributes);
    }

    private static void sendEvent(String eventName, Map<String, String> attributes) {
        // Events are dropped entirely while the listener is inactive.
        if (GameLauncher.getInstance().isListenerActive()) {
            AnalyticsEvent event = new AnalyticsEvent(eventName);
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
            describe(eventName, attributes);
            AnalyticsClient.getInstance().log(event);
        }
    }

    private static String describe(String eventName, Map<String, String> attributes) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            sb.append(entry).append(", ");
        }
        StringBuilder sb2 = new StringBuilder("( |A) ");
        sb2.append(eventName);
        // Strips the trailing ", ", giving "( |A) name: k=v".
        sb2.append(sb.length() > 0 ? ": " + sb.substring(0, sb.length() - 2) : sb);
        return sb2.toString();
    }
}
