/*
 * Tracks one media scan: the scan task, a running flag, and for each listener the handler obtained
 * when it was added. Cancel, failure and reset all end in finish, which reports onFailed once to
 * every listener and then clears them.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.util.Log;

import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * media scan session
 */

public final class MediaScanSession {

    /**
     * Keyed by listener, so adding the same listener twice keeps one entry with the newer handler;
     * the concurrent map lets it be iterated while other threads add.
     */
    final Map<ICommonFileCacheScanListener, Handler> listenerHandlers = new ConcurrentHashMap<>();
    public final AtomicBoolean running = new AtomicBoolean(false);
    public MediaFileScanTask scanTask;


    public void cancel() {
        String message = "Canceled";

        // finish runs before the task is canceled, so late task events see running false and are
        // dropped.
        finish(1, message);

        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    public void addListener(ICommonFileCacheScanListener listener) {
        if (listener != null) {
            Handler handler = CleanUtils.obtainHandler((Handler) null);
            listenerHandlers.put(listener, handler);
        }
    }

    public void reset() {
        cancel();
        // The listeners are cleared after cancel, so a cancel inside reset can still report to
        // them if the scan was running.
        listenerHandlers.clear();
    }


    void finish(int result, final String message) {
        final int resultFlag = toResultFlag(result);

        // Only the caller that flips running from true to false reports; later calls skip straight
        // to onScanFinished.
        if (this.running.compareAndSet(true, false)) {
            for (final ICommonFileCacheScanListener listener : this.listenerHandlers.keySet()) {
                Handler handler = this.listenerHandlers.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onFailed(resultFlag, message);
                                } catch (Exception e) {
                                    Log.w("MediaScanSession", "Listener threw while handling scan result", e);
                                }
                            }
                        }
                    });
                }

            }
            reset();
        }

        CleanUtils.onScanFinished();
    }

    private static int toResultFlag(int scanError) {
        int returnScanError;

        switch (scanError) {
            case 1:
                returnScanError = 1;
                break;
            case 2:
                returnScanError = 2;
                break;
            case 3:
            case 4:
                returnScanError = 4;
                break;
            default:
                returnScanError = 0;
        }

        return returnScanError;
    }
}
