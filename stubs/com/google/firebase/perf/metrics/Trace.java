// Stand-in for Firebase Performance Monitoring (a Google service, not served on Maven Central):
// a trace keeps its name, attributes and its start and stop times on this device only.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime = -1;
    private long stopTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
    }

    public long getDuration() {
        return startTime < 0 || stopTime < 0 ? -1 : stopTime - startTime;
    }
}
