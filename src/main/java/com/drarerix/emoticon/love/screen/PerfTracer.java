package com.drarerix.emoticon.love.screen;

import android.os.Trace;

/**
 * Marks sections of work in the system trace (systrace); sections nest, and each end closes the
 * latest open one on its thread.
 */
public final class PerfTracer {
    private PerfTracer() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
