/*
 * Holds the state of one delete run: the background task, the handler that delivers events, the
 * listener, and a running flag that lets only one final outcome through. cancel and finish both
 * report through onFailed with a mapped result code.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheCleanListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * delete common file session
 * control the callback and task.
 */

public final class CacheDeleteSession {

    public CacheDeleteTask task;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public Handler handler;
    public ICommonFileCacheCleanListener listener;

    public void cancel() {
        String message = "Canceled";

        // Reporting comes before the task is canceled, so running is already false when the task's
        // late events arrive and the callback drops them.
        finish(1, message);

        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    void finish(int result, final String message) {
        final int resultFlag = toResultFlag(result);

        // compareAndSet makes the first of success, failure or cancel win; later calls post
        // nothing.
        if (this.running.compareAndSet(true, false)) {
            this.handler.post(new Runnable() {
                public void run() {
                    if (CacheDeleteSession.this.listener != null) {
                        try {
                            CacheDeleteSession.this.listener.onFailed(resultFlag, message);
                            CacheDeleteSession.this.handler = null;
                            CacheDeleteSession.this.listener = null;
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }
            });
        }

    }

    private static int toResultFlag(int scanError) {
        int returnScanError;

        // Codes 1 and 2 pass through, 3 and 4 both become 4, and any other value becomes 0;
        // cancel's 1 reaches the listener as 1.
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
