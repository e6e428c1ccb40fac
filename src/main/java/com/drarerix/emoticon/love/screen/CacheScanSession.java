package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of the path rule scan as CacheCleaner asks it of the junk service.
 */
public final class CacheScanSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final Map<CacheCleaner.CleanCallback, Handler> callbacks = new ConcurrentHashMap<>();

    /** Stops listening; each callback hears an error, once. */
    public final void cancel() {
        fail();
    }

    final void fail() {
        if (running.compareAndSet(true, false)) {
            for (final CacheCleaner.CleanCallback callback : callbacks.keySet()) {
                Handler handler = callbacks.get(callback);
                if (handler != null) {
                    handler.post(callback::onError);
                }
            }
            callbacks.clear();
        }
    }
}
