package com.drarerix.emoticon.love.screen;

import android.os.Trace;
import android.util.Log;

/** Warnings and trace sections of the animation player. */
final class LayerLog {
    private static final String TAG = "LayerLog";

    private LayerLog() {
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void beginSection(String section) {
        Trace.beginSection(section);
    }

    static void endSection(String section) {
        Trace.endSection();
    }
}
