/*
 * Runs startup wiring for push topics, ad placements and analytics. The notification state and the
 * call assistant settings decide which topics to subscribe and which interstitial placements to
 * activate. The SixInOne topic follows two charging-screen settings, and SixInOneObserver calls
 * the same refresh when watched content changes. initAnalytics installs a listener that sends each
 * event both to Firebase and to AnalyticsLogger.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calbefen.notification.NotificationMessageAlertActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppStartup {

    public static void handleNotificationState() {
        NotificationMessageAlertActivity.NotificationState notification = AppContext.getInstance()
                .getSettings()
                .getNotificationState();

        String topic = notification.getTopic();

        // The topic is subscribed when notifications show on the lock screen or as a popup; this
        // method never unsubscribes it.
        if (notification.showsOnLockScreen() || notification.showsAsPopup()) {
            PushTopicManager.getInstance().subscribe(topic);
        }

        if (CallAssistantPrefs.isCallAssistantEnabled()) {
            PushTopicManager.getInstance().subscribe("SixInOne");
            // The CallBig placement is activated only in separated mode, and only while the call
            // assistant is enabled.
            if (CallAssistantConfig.isSeparatedMode()) {
                InterstitialAdManager2.getInstance().activatePlacements(new String[]{"CallBig"});
            }
        }

        refreshSixInOne();
    }

    public static void promoteTrivia() {
        if (TriviaManager.canShowTrivia()) {
            InterstitialAdManager2.getInstance().activatePlacements(new String[]{"TriviaBig"});
            AdPreloader2.getInstance().activatePlacements(new String[]{AdPlacement.TRIVIA});
        }
    }

    public static void refreshSixInOne() {
        final String topic = AdPlacement.SIX_IN_ONE;
        // Both the legacy charging screen and the store's enabled flag must be on; otherwise the
        // topic is unsubscribed, so repeated calls keep it in step with the settings.
        if (ChargingScreenGate.isLegacyChargingScreenEnabled() && ChargingScreenStore.isEnabled()) {
            PushTopicManager.getInstance().subscribe(topic);
        } else {
            PushTopicManager.getInstance().unsubscribe(topic);
        }
    }

    public static void initAnalytics(LauncherApplication app) {
        AnalyticsBridge.BridgeHolder.getInstance().init(app);
        AnalyticsBridge.BridgeHolder.getInstance();
        AnalyticsBridge.listener = new AnalyticsBridge.AnalyticsListener() {
            @Override
            public final void onEvent(String name, Bundle params) {
                // While the gate is off, events are dropped, not queued.
                if (AnalyticsGate.isEnabled()) {
                    FirebaseAnalytics.getInstance(app).logEvent(name, params);
                    Set<String> keys = params.keySet();
                    Map<String, String> trackParams = new HashMap<>();
                    for (String key : keys) {
                        Object value = params.get(key);
                        // Null parameter values are skipped and the rest are turned into strings
                        // with toString for AnalyticsLogger.
                        if (value != null) {
                            trackParams.put(key, value.toString());
                        }
                    }
                    AnalyticsLogger.logEvent(name, trackParams);
                }
            }
        };
    }
}
