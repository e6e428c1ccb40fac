/*
 * Holds one path clean's running flag, handler and callback; postError ends it with a single
 * onError posted to the handler.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * clean session.
 * manager callback and service.
 */

public final class PathCleanSession {

    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;
    public CacheCleaner.PathCleanCallback callback;

    public static void postError(final PathCleanSession thiz, int result, String message) {
        // Only the call that clears running posts; the code and message are not passed to the
        // callback.
        if (thiz.running.compareAndSet(true, false)) {
            thiz.handler.post(new Runnable() {
                public void run() {
                    if (thiz.callback != null) {
                        thiz.callback.onError();
                        thiz.handler = null;
                        thiz.callback = null;
                    }
                }
            });
        }
    }
}
