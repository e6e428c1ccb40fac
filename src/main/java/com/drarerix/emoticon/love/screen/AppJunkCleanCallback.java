/*
 * Receives progress from the app junk clean task and relays it to the single listener and Handler
 * held by AppJunkCleanManager. Each progress step adds the item's size to a running total.
 * onCompleted reports that total with the list of removed items, but only if it is the call that
 * clears the manager's running flag. Failures go to the manager's finish.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.util.List;

public final class AppJunkCleanCallback implements AsyncScanTask.ProgressCallback {

    /**
     * Last processed count received from progress, starting at 1.
     */
    private int n;

    private long totalCleanedSize;

    final AppJunkCleanManager manager;

    public AppJunkCleanCallback(AppJunkCleanManager manager) {
        this.manager = manager;
        totalCleanedSize = 0;
        n = 0;
    }

    @SuppressWarnings("unchecked")

    @Override
    public final void onCompleted(Object cleanedItems) {
        // If items of 100 and 50 are attempted and only the 50 one is deleted, items holds one
        // entry while the reported size is 150.
        final List<HSAppJunkCache> items = (List<HSAppJunkCache>) cleanedItems;
        // This is the sum built by onProgressUpdated, which counts every item progress was posted
        // for, failed deletions included.
        final long cleanedSize = totalCleanedSize;
        // Only the first of finish or onCompleted to clear running reports, and the other posts
        // nothing.
        if (manager.running.compareAndSet(true, false)) {
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (manager.listener != null) {
                        try {
                            manager.listener.onSucceeded(items, cleanedSize);
                            // The listener and handler are cleared only after onSucceeded returns
                            // normally; if it throws, both stay set.
                            manager.handler = null;
                            manager.listener = null;
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onProgressUpdated(Object obj) {
        // The clean task posts a CacheProgress after each item it attempts.
        CacheProgress cacheProgress = (CacheProgress) obj;

        final HSAppJunkCache item = cacheProgress.item;
        // Accumulated here and read later by onCompleted as the cleaned total.
        totalCleanedSize = totalCleanedSize + item.getSize();

        n = cacheProgress.n;
        // Copied into finals so the Runnable can capture them.
        final int processed = n;
        final int total = cacheProgress.total;
        // Progress after a finish or cancel still adds to the total but is not posted.
        if (manager.running.get()) {
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (manager.listener != null) {
                        try {
                            manager.listener.onProgressUpdated(processed, total, item);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }

        item.getPackageName();
    }

    @Override
    public final void onStarted() {
        // While running, the start of the clean is forwarded to the listener as onStarted.
        if (manager.running.get()) {
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (manager.listener != null) {
                        try {
                            manager.listener.onStarted();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onFailed(int errorCode, Exception e) {
        // finish maps the code and posts onFailed once, only while the clean is running.
        manager.finish(errorCode, e.getMessage());
    }
}
