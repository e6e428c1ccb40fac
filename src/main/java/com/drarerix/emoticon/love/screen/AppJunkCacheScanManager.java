/*
 * Tracks one app junk cache scan: its task, a running flag shared with the scan callback, and
 * listeners each paired with the Handler that receives their events. finish reports a failure to
 * all listeners once, then release cancels the task and empties the map.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.task.AppJunkCacheScanTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"WeakerAccess"})
public final class AppJunkCacheScanManager {

    public AppJunkCacheScanTask scanTask;

    // Whichever of finish or the callback's onCompleted first wins compareAndSet(true, false)
    // sends the one terminal event.
    public final AtomicBoolean running = new AtomicBoolean(false);

    // ConcurrentHashMap can be iterated while listeners are added or cleared, and it rejects null
    // keys; addListener skips null before put.
    final Map<IAppJunkCacheScanListener, Handler> listeners = new ConcurrentHashMap<IAppJunkCacheScanListener, Handler>();

    public final void cancel() {
        finish(1, "Canceled");

        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    public final void addListener(IAppJunkCacheScanListener listener) {
        if (listener != null) {
            listeners.put(listener, JunkUtils.createHandler(null));
        }
    }

    public final void release() {
        cancel();
        listeners.clear();
    }

    final void finish(final int code, final String msg) {
        final int resultCode = toResultCode(code);
        if (running.compareAndSet(true, false)) {
            for (final IAppJunkCacheScanListener listener : listeners.keySet()) {
                Handler handler = listeners.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onFailed(resultCode, msg);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
            // release calls cancel, which re-enters finish; running is already false, so that call
            // posts nothing before the task is cancelled and the map cleared.
            release();
        }

        JunkUtils.resetState();
    }

    // Codes 2 to 4 all report as 4; unknown codes report as 0.
    private static int toResultCode(int errorCode) {
        // cancel passes 1, which stays 1; finish(3, msg) posts onFailed(4, msg).
        switch (errorCode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return 4;
            default:
                return 0;
        }
    }
}
