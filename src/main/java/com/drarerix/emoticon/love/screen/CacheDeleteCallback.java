/*
 * Relays a delete task's events to the listener of one CacheDeleteSession, posting each call onto
 * the session's handler. Progress events add each deleted entry's size to a running total, which
 * onCompleted reports as the freed size. The session's running flag gates delivery: start and
 * progress pass only while it is set, and success or failure each clear it with compareAndSet, so
 * whichever comes first is the only final event the listener sees.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

/**
 * forwards the delete task progress to the session listener.
 */
public final class CacheDeleteCallback implements AsyncScanTask.ProgressCallback {

    final CacheDeleteSession session;
    private long cleanedSize;
    private int current;
    private int total;

    public CacheDeleteCallback(CacheDeleteSession cacheDeleteSession) {
        this.session = cacheDeleteSession;
        this.current = 0;
        this.total = 0;
        this.cleanedSize = 0L;
    }

    @Override
    public final void onCompleted(Object result) {
        final CacheDeleteSession deleteSession = session;
        // The size is copied into a final local before posting, so the listener gets the total as
        // it stood at completion; for example, entries of 100 and 250 bytes give onSucceeded(350).
        final long size = cleanedSize;
        if (deleteSession.running.compareAndSet(true, false)) {
            deleteSession.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (deleteSession.listener != null) {
                        try {
                            deleteSession.listener.onSucceeded(size);
                            // Handler and listener are dropped only after the success call
                            // returns, on the handler's thread, so the session holds no listener
                            // once it has ended.
                            deleteSession.handler = null;
                            deleteSession.listener = null;
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onProgressUpdated(Object progress) {
        ScanProgress scanProgress = (ScanProgress) progress;
        final HSCommonFileCache path = scanProgress.cache;
        this.cleanedSize += path.size;
        this.current = scanProgress.current;
        this.total = scanProgress.total;
        // Counts are copied into finals because the fields change with the next event before the
        // posted runnable may run.
        final int currentCount = this.current;
        final int totalCount = this.total;
        if (session.running.get()) {
            session.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (session.listener != null) {
                        try {
                            session.listener.onProgressUpdated(
                                    currentCount,
                                    totalCount,
                                    path);
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onStarted() {
        if (session.running.get()) {
            session.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (session.listener != null) {
                        try {
                            session.listener.onStarted();
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onFailed(int error, Exception e) {
        // Failure goes through the session so it shares the same one-time running check as cancel
        // and completion.
        session.finish(error, e.getMessage());
    }
}
