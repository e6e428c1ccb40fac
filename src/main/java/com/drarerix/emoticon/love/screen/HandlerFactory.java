package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    /**
     * The given handler, or else one on the calling thread's looper, or else on the main looper.
     */
    public static Handler create(Handler handler) {
        if (handler != null) {
            return handler;
        }
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
