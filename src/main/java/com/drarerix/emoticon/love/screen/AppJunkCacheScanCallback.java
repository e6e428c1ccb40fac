/*
 * Relays an app junk cache scan from the background task to every listener registered on an
 * AppJunkCacheScanManager, each on its own Handler. Start and progress events go out only while
 * the manager's running flag is set. Completion sorts and totals the result, and only the call
 * that clears that flag delivers it, after which the manager is released. Failure goes to the
 * manager's finish, which competes for the same flag, so listeners get one terminal event per
 * scan.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.task.AppJunkCacheScanProgress;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppJunkCacheScanCallback implements AsyncScanTask.ProgressCallback {

    final AppJunkCacheScanManager scanner;

    public AppJunkCacheScanCallback(AppJunkCacheScanManager scanner) {
        this.scanner = scanner;
    }

    @SuppressWarnings("unchecked")

    @Override
    public final void onCompleted(Object o) {
        final List<HSAppJunkCache> result = (List<HSAppJunkCache>) o;
        // Largest caches first.
        Collections.sort(result, new Comparator<HSAppJunkCache>() {
            @Override
            public int compare(HSAppJunkCache o1, HSAppJunkCache o2) {
                // The arguments are swapped, o2 before o1, to reverse the order compareSizes
                // gives, so larger sizes come first.
                return JunkUtils.compareSizes(o2.getSize(), o1.getSize());
            }
        });

        // Sum of all cache sizes in the sorted list; caches of 300 and 200 give 500, and an empty
        // list gives 0.
        long totalJunkSize = 0;
        for (HSAppJunkCache cache : result) {
            totalJunkSize += cache.getSize();
        }

        // Only the first of onCompleted or finish to clear running delivers. A scan cancelled
        // earlier reports only onFailed.
        if (scanner.running.compareAndSet(true, false)) {
            for (final IAppJunkCacheScanListener listener : scanner.listeners.keySet()) {
                // release can clear the map between reading its keys and this lookup, so the
                // handler may be null; that listener is then skipped.
                Handler handler = scanner.listeners.get(listener);
                if (handler != null) {
                    // A final copy is needed because the anonymous Runnable can only capture
                    // effectively final locals, and the loop changed totalJunkSize.
                    final long finalTotalJunkSize = totalJunkSize;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onSucceeded(result, finalTotalJunkSize);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
            // Cancels the task and clears the map; Runnables already posted keep their own
            // listener reference and still run.
            scanner.release();
        }

        JunkUtils.resetState();

        result.size();
    }

    @Override
    public final void onProgressUpdated(Object o) {
        final AppJunkCacheScanProgress progress = (AppJunkCacheScanProgress) o;
        final int processedCount = progress.processedCount;
        final HSAppJunkCache appJunkCache = progress.appJunkCache;

        // Progress that arrives after the scan has finished or been cancelled is dropped.
        if (scanner.running.get()) {
            for (final IAppJunkCacheScanListener listener : scanner.listeners.keySet()) {
                Handler handler = scanner.listeners.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onProgressUpdated(processedCount, appJunkCache);
                                } catch (RemoteException e) {
                                    e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    public final void onStarted() {
        // While running, the start of the scan is forwarded to every listener as onStarted.
        if (scanner.running.get()) {
            for (final IAppJunkCacheScanListener lis : scanner.listeners.keySet()) {
                Handler handler = scanner.listeners.get(lis);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lis != null) {
                                try {
                                    lis.onStarted();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onFailed(int code, Exception e) {
        // The manager maps the code and reports onFailed only if the scan is still running.
        scanner.finish(code, e.getMessage());
    }
}
