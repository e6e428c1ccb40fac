package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of the path rule clean.
 */
public final class PathFileCleanSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public IPathFileCacheCleanListener listener;
    public Handler handler;
    public PathFileCleanTask task;

    /** Ends the run with a failure, once. */
    public final void notifyFailed(final int code, final String msg) {
        if (running.compareAndSet(true, false)) {
            final IPathFileCacheCleanListener target = listener;
            handler.post(() -> {
                try {
                    if (target != null) {
                        target.松(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
