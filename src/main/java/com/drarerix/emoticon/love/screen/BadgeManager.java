package com.drarerix.emoticon.love.screen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the badge that each launcher feature (2 wallpaper, 11 theme, 18 clock, 22 junk clean...)
 * asks to show. A later badge for the same feature replaces the earlier one.
 */
public final class BadgeManager {
    private static final Map<Integer, BadgeInfo> featureBadges = new ConcurrentHashMap<>();

    private BadgeManager() {
    }

    /** Sends the default badge to the feature. */
    public static void sendFeatureBadge(int featureId) {
        sendFeatureBadge(featureId, BadgeInfo.createDefault());
    }

    public static void sendFeatureBadge(int featureId, BadgeInfo badge) {
        featureBadges.put(featureId, badge);
    }
}
