// Stand-in for the crash-reporting kit's custom keys (a crash reporting service, not rebuilt
// here): each key keeps its latest value, which a crash report would carry.
package com.drarerix.emoticon.love.screen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DiagnosticsLogger {
    private static final Map<String, String> keys = new ConcurrentHashMap<>();

    private DiagnosticsLogger() {
    }

    public static void setString(String key, String value) {
        keys.put(key, value == null ? "" : value);
    }
}
