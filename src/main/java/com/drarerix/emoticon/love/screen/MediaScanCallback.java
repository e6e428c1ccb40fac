/*
 * Relays a media scan task's events to every listener registered on a MediaScanSession, posting
 * each call on the handler stored for that listener. Progress events add up the sizes of found
 * files, and onCompleted reports that sum. Delivery is gated by the session's running flag;
 * completion and failure each clear it with compareAndSet, so only one final event goes out, after
 * which the session is reset and its listeners removed.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;

/**
 * forwards the media scan task progress to every session listener.
 */
public final class MediaScanCallback implements AsyncScanTask.ProgressCallback {

    final MediaScanSession session;
    private long scannedSize;
    private int current;
    private int total;

    public MediaScanCallback(MediaScanSession mediaScanSession) {
        this.session = mediaScanSession;
        this.current = 0;
        this.total = 0;
        this.scannedSize = 0L;
    }

    @Override
    public final void onCompleted(Object result) {
        MediaScanSession scanSession = session;
        // The total is fixed before posting; for example, files of 2000 and 3000 bytes report
        // onSucceeded(5000).
        final long size = scannedSize;
        if (scanSession.running.compareAndSet(true, false)) {
            for (final ICommonFileCacheScanListener listener : scanSession.listenerHandlers.keySet()) {
                Handler handler = scanSession.listenerHandlers.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onSucceeded(size);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                    String msg = e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
            // reset clears the listener map, but runnables already posted keep their own listener
            // reference and still run. It also cancels the finished task and calls finish again,
            // which posts nothing because running is already false.
            scanSession.reset();
        }

        // This runs even when the compareAndSet lost, so it follows every completion event.
        CleanUtils.onScanFinished();
    }

    @Override
    public final void onProgressUpdated(Object progress) {
        ScanProgress mediaProgress = (ScanProgress) progress;
        final HSCommonFileCache mediaFile = mediaProgress.cache;
        // The size is added even when the session has stopped, so the total counts every reported
        // file.
        this.scannedSize += mediaFile.size;
        this.current = mediaProgress.current;
        this.total = mediaProgress.total;
        // Finals are captured because the next event may change the fields before a posted
        // runnable runs.
        final int currentCount = this.current;
        final int totalCount = this.total;

        if (session.running.get()) {
            for (final ICommonFileCacheScanListener listener : session.listenerHandlers.keySet()) {
                Handler handler = session.listenerHandlers.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onProgressUpdated(
                                            currentCount,
                                            totalCount,
                                            mediaFile
                                    );
                                } catch (Exception e) {
                                    String msg = e.getMessage();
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
        if (session.running.get()) {
            for (final ICommonFileCacheScanListener listener : session.listenerHandlers.keySet()) {
                Handler handler = session.listenerHandlers.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onStarted();
                                } catch (Exception e) {
                                    String msg = e.getMessage();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onFailed(int error, Exception e) {
        // Failure goes through the session's finish, which applies the same one-time check and
        // reset.
        session.finish(error, e.getMessage());
    }
}
