package com.drarerix.emoticon.love.screen;

import android.util.Log;

/** Debug lines of the event-logging SDK. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("Trident", message);
    }
}
