/*
 * Wraps Firebase Performance traces behind string ids so that callers can start and stop traces
 * without holding Trace objects. Starting a trace assigns the id at once, while the Trace is
 * created, stored in the shared map and started later in a task on TaskExecutor. Stopping a trace
 * queues a task that removes the Trace from the map and stops it. A stop only finds its trace if
 * the start task has already run; otherwise it does nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Traces are keyed by a sequential id as a decimal string; start and stop both run on
 * TaskExecutor.
 */
public final class PerformanceTraceManager {


    private static String currentTraceId;

    /**
     * It is read and written only inside TaskExecutor tasks; an entry lives from the start task
     * until the matching stop task removes it.
     */
    private static Map<String, Trace> activeTraces = new HashMap<>();

    /**
     * Incremented before use, so the first id returned is "1", then "2", and so on.
     */
    private static final AtomicInteger traceIdCounter = new AtomicInteger();

    public static String startTrace(String traceName) {
        return startTraceWithAttribute(traceName, null, null);
    }

    public static String startTrace(String traceName, String key, String value) {
        return startTraceWithAttribute(traceName, key, value);
    }

    public static void endTrace(String id) {
        stopTrace(id);
    }

    public static String startTraceWithAttribute(final String traceName, final String key, final String value) {
        // The id is assigned here, before the executor task runs, and returned to the caller.
        final String traceId = String.valueOf(traceIdCounter.incrementAndGet());
        currentTraceId = traceId;
        // The attribute is set only when both the key and the value are non-empty; otherwise the
        // trace starts with no attribute.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.logWithTag("AcbFirebasePerformanceManager", "startTrace " + traceName);
                Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    trace.putAttribute(key, value);
                }
                activeTraces.put(traceId, trace);
                trace.start();
                AdLog.logWithTag("AcbFirebasePerformanceManager", "startTrace done " + traceName);
            }
        }, "AcbFirebasePerformanceManager");

        return traceId;
    }

    public static void stopTrace(String id) {
        stopTraceWithAttribute(id, null, null);
    }

    /**
     * An empty or null id returns at once without queuing a task; an id that is not known, or has
     * already been stopped, finds nothing in the map and is ignored.
     */
    public static void stopTraceWithAttribute(String id, final String key, final String value) {
        AdLog.logWithTag("AcbFirebasePerformanceManager", "endTrace " + id);
        if (activeTraces == null || TextUtils.isEmpty(id)) {
            return;
        }
        final String traceId = id;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // remove makes a second stop with the same id do nothing, because the entry is
                // already gone.
                Trace trace = activeTraces.remove(traceId);
                if (trace != null) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        trace.putAttribute(key, value);
                    }
                    trace.stop();
                    AdLog.logWithTag("AcbFirebasePerformanceManager", "endTrace done " + traceId);
                }
            }
        }, "AcbFirebasePerformanceManager");
    }
}
