package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long each feature is used: a session of a feature runs from its start to its end, and
 * its length in seconds is logged as Feature_Session_End (Feature, Duration).
 */
public final class SessionTracker2 {
    private static final Map<String, Long> startTimes = new HashMap<>();

    private SessionTracker2() {
    }

    public static synchronized void startSession(String feature) {
        startTimes.put(feature, SystemClock.elapsedRealtime());
        Analytics.logEvent("Feature_Session_Start", "Feature", feature);
    }

    /** Ends the feature's session; nothing when none was started. */
    public static synchronized void endSession(String feature) {
        Long start = startTimes.remove(feature);
        if (start != null) {
            long seconds = (SystemClock.elapsedRealtime() - start) / 1000;
            Analytics.logEvent("Feature_Session_End", "Feature", feature, "Duration", String.valueOf(seconds));
        }
    }

    public static synchronized boolean isInSession(String feature) {
        return startTimes.containsKey(feature);
    }

    /** A use of the feature that has no length. */
    public static void trackFeature(String feature) {
        Analytics.logEvent("Feature_Used", "Feature", feature);
    }

    public static void start(String feature) {
        startSession(feature);
    }

    public static void stop(String feature) {
        endSession(feature);
    }

    public static void begin(String feature) {
        startSession(feature);
    }

    public static void end(String feature) {
        endSession(feature);
    }
}
