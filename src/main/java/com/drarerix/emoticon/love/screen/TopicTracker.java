package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the A/B test topics (the test service is not rebuilt): each topic's variable is
 * read from the remote config's Autopilot section, with the default the app ships; viewing a
 * topic is logged.
 */
public final class TopicTracker {
    private TopicTracker() {
    }

    /** "true" when the emoji screen leads to the keyboard guide, else it leads to the store. */
    public static String getGuideVariant() {
        return RemoteConfig.getString("true", "Autopilot", "EmojiKeyboardGuide");
    }

    /** How often a day the trivia tip may show. */
    public static int getInstance() {
        return RemoteConfig.getInt(3, "Autopilot", "TriviaMaxShowTimes");
    }

    public static void trackTopic(String topicId) {
        AutopilotLogger.logTopicEvent(topicId, "topic_viewed");
    }
}
