package com.drarerix.emoticon.love.screen;

/**
 * Logs an event of an A/B test topic.
 */
public final class FeatureFlagsLogger {
    private FeatureFlagsLogger() {
    }

    public static void logTopicEvent(String topicId, String eventName) {
        AutopilotLogger.logTopicEvent(topicId, eventName);
    }
}
