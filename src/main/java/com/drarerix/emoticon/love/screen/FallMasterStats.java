/*
 * Reads a remote variation for a topic key, falling back to "non", and logs a game-open event
 * against that topic.
 */
package com.drarerix.emoticon.love.screen;

public final class FallMasterStats {
    public static String getRecommendWay() {
        return RemoteConfig2.getStringVariation("topic-1538116920507-717", "recommend_way", "non");
    }

    public static void logGameOpen() {
        getRecommendWay();
        AutopilotLogger.logTopicEvent("topic-1538116920507-717", "game_open_fallmaster");
    }
}
