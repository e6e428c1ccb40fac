package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of the system cache clean.
 */
public final class AppSysCacheCleanSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public IAppSysCacheProcessListener listener;
    public Handler handler;
    public AppSysCacheCleanTask task;

    public final void cancel() {
        finish(1, "Canceled");
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    final void finish(final int code, final String msg) {
        if (running.compareAndSet(true, false)) {
            final IAppSysCacheProcessListener target = listener;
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
}
