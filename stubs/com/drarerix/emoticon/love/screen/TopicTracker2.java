/*
 * Stand-in for the autopilot SDK's topic event tracker (the SDK is the maker's outside code; its
 * event server is not rebuilt): a topic's event, such as "test" when a new case of the topic is
 * used, goes to the app's analytics as the other autopilot events do (AutopilotLogger).
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;

public final class TopicTracker2 {
    private TopicTracker2() {
    }

    /** params: the event's extra values, none when null. */
    public void track(Context context, String topicId, String eventName, Bundle params) {
        AutopilotLogger.logTopicEvent(topicId, eventName);
    }

    public static final class InstanceHolder {
        private static final TopicTracker2 INSTANCE = new TopicTracker2();

        public static TopicTracker2 getInstance() {
            return INSTANCE;
        }
    }
}
