/*
 * Holds the state of one app junk clean: its task, a running flag shared with
 * AppJunkCleanCallback, and one listener with the Handler its events are posted on. finish posts a
 * single onFailed when it clears the flag. cancel does this with code 1 and then cancels the task.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheCleanListener;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"WeakerAccess"})
public final class AppJunkCleanManager {

    public AppJunkCleanTask cleanTask;

    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;

    public IAppJunkCacheCleanListener listener;

    public final void cancel() {
        finish(1, "Canceled");

        if (cleanTask != null) {
            cleanTask.cancel(true);
            // With the reference dropped, a second cancel finds no task to cancel.
            cleanTask = null;
        }
    }

    final void finish(final int resultCode, final String msg) {
        final int resultCode1 = toResultCode(resultCode);
        if (running.compareAndSet(true, false)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        try {
                            listener.onFailed(resultCode1, msg);
                            // Cleared only after onFailed returns normally, so a throwing listener
                            // keeps both fields.
                            handler = null;
                            listener = null;
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    // Codes 3 and 4 both report as 4; unknown codes report as 0.
    private static int toResultCode(int errorCode) {
        // Unlike the scan manager, code 2 stays 2 here, so finish(2, msg) posts onFailed(2, msg)
        // while finish(3, msg) posts onFailed(4, msg).
        switch (errorCode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 4:
                return 4;
            default:
                return 0;
        }
    }
}
