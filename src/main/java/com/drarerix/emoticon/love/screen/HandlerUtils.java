package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

/** Handlers for posting callbacks back to a caller's thread. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    /** The given handler; when null, one on the calling thread's looper, else on the main one. */
    public static Handler getHandler(Handler handler) {
        if (handler != null) {
            return handler;
        }
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
