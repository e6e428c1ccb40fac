package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the badge that each launcher feature (2 wallpaper, 11 theme, 18 clock, 22 junk clean, 41
 * lucky draw...) asks to show, and puts it on the feature's icon when the launcher has one. A
 * later badge for the same feature replaces the earlier one.
 */
public final class BadgeManager {
    private static final Map<Integer, BadgeInfo> featureBadges = new ConcurrentHashMap<>();

    private BadgeManager() {
    }

    /** Sends the default badge (the badge picture) to the feature. */
    public static void sendFeatureBadge(int featureId) {
        sendFeatureBadge(featureId, BadgeInfo.createDefaultIcon());
    }

    public static void sendFeatureBadge(final int featureId, BadgeInfo badge) {
        featureBadges.put(featureId, badge);
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
                View icon = launcher == null ? null : launcher.findItemView(featureId, -1, null);
                if (icon instanceof BubbleTextView) {
                    ((BubbleTextView) icon).setBadgeInfo(featureBadges.get(featureId));
                }
            }
        });
    }
}
