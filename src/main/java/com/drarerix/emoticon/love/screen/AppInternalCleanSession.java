package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.app.sys.IAppInternalSysCacheCleanProcessListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of the clean of this app's own caches.
 */
public final class AppInternalCleanSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public IAppInternalSysCacheCleanProcessListener listener;
    public Handler handler;
    public AppInternalCleanTask task;

    public final void cancel() {
        finish(1, "Canceled");
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    final void finish(final int code, final String msg) {
        if (running.compareAndSet(true, false)) {
            final IAppInternalSysCacheCleanProcessListener target = listener;
            handler.post(() -> {
                try {
                    if (target != null) {
                        target.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    final void succeed(final long size) {
        if (running.compareAndSet(true, false)) {
            final IAppInternalSysCacheCleanProcessListener target = listener;
            handler.post(() -> {
                try {
                    if (target != null) {
                        target.onSucceeded(size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
