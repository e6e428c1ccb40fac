package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

/**
 * Reports what the user did to the A/B testing service ("autopilot"): events of a topic, ad
 * clicks, and whether the user is active. The service itself is not part of the app; the events
 * go to the app's analytics.
 */
public final class AutopilotLogger {
    public enum AdType {
        INTERSTITIAL, NATIVE, REWARDED_VIDEO, EXPRESS
    }

    private AutopilotLogger() {
    }

    private static void send(String name, String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        AnalyticsBridge.Holder.getInstance().logEvent(name, b);
    }

    public static void logTopicEvent(String topicId, String eventName) {
        send("Autopilot_Topic_Event", "topic", topicId, "event", eventName);
    }

    public static void logEvent(String eventName) {
        send("Autopilot_Event", "event", eventName);
    }

    public static void logAdClick(AdType type, String placement) {
        send("Autopilot_Ad_Click", "ad_type", type.name(), "placement", placement);
    }

    public static void logExtendedActive() {
        send("Autopilot_Extended_Active");
    }

    public static void logExtendedDeactive() {
        send("Autopilot_Extended_Deactive");
    }
}
