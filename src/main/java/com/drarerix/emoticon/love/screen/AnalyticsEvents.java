package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

import java.util.Map;

/**
 * Sends one of the ad SDK's analytics events (with its parameters as text) to the app's
 * analytics, through the bridge.
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    public static void logEvent(String name, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                bundle.putString(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        AnalyticsBridge.Holder.getInstance().logEvent(name, bundle);
    }
}
