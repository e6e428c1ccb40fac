package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad service's topic placements: it keeps which topics the app subscribed to and
 * how many ads each asked for; no ad is loaded.
 */
public final class PushTopicManager {
    private static final PushTopicManager INSTANCE = new PushTopicManager();
    private final Set<String> topics = new HashSet<>();
    private final Map<String, Integer> requested = new HashMap<>();

    private PushTopicManager() {
    }

    public static PushTopicManager getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribe(String topic) {
        topics.remove(topic);
    }


    /** Asks for count ads of the topic to be kept ready. */
    public static void track(int count, String topic) {
        synchronized (INSTANCE) {
            INSTANCE.requested.put(topic, count);
        }
    }

    public static void setLimit(int count, String topic) {
        track(count, topic);
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
