package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.Handler;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.service.JunkService;

import java.util.List;

/**
 * junk clean file.
 */
public final class CacheCleaner {
    /**
     * At most one scan session and one clean session are referenced at a time. Each start replaces
     * the field.
     */
    private CacheScanSession session;
    private PathCleanSession pathSession;

    /**
     * singleton mode.
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which is on the first getInstance call.
         */
        private static final CacheCleaner instance = new CacheCleaner();
        public static CacheCleaner getInstance() {
            return instance;
        }
    }

    private CacheCleaner() {}

    /**
     * internal clean callback interface.
     */
    public interface CleanCallback {
        /**
         * clean complete callback.
         *
         * @param paths clean path list.
         * @param totalSize clean size.
         */
        void onComplete(List<HSPathFileCache> paths, long totalSize);

        /**
         * clean error callback.
         */
        void onError();
    }

    /**
     * scan prepare callback interface.
     */
    public interface PathScanCallback extends CleanCallback {
        /**
         * called for a found path.
         *
         * @param path rubbish path.
         */
        void onPathFound(HSPathFileCache path);
    }

    /**
     * clean callback.
     */
    public interface PathCleanCallback extends CleanCallback {
    }

    /**
     * unregister scan callback, cancels the scan when no callback is left.
     *
     * @param callback scan prepare callback interface.
     */
    public synchronized void removeCallback(CleanCallback callback) {
        // A missing session or a null callback leaves everything unchanged.
        if (session != null) {
            if (callback != null) {
                session.callbacks.remove(callback);
                if (session.callbacks.isEmpty()) {
                    session.cancel();
                }
            }
        }
    }

    /**
     * start scan prepare.
     *
     * @param callback scan prepare callback interface.
     */
    public synchronized void startScan(CleanCallback callback) {
        // A new scan cancels a running one instead of joining it. Callbacks of the old session are
        // not carried over.
        if (session != null && session.running.get()) {
            session.cancel();
        }

        session = new CacheScanSession();
        if (callback != null) {
            // The callback is stored with the handler its results are posted to.
            session.callbacks.put(callback, CleanUtils.obtainHandler((Handler) null));
        }
        // The connection callback receives the binder so it can unbind once the scan ends.
        if (session.running.compareAndSet(false, true)) {
            ServiceBinder binder = new ServiceBinder();
            binder.bind(new Intent(MainApplication.getAppContext(), JunkService.class),
                    new CacheScanConnectionCallback(session, binder));
        }
    }

    /**
     * start clean.
     *
     * @param paths clean list.
     * @param callback clean callback.
     */
    public synchronized void cleanPaths(final List<HSPathFileCache> paths, final PathCleanCallback callback) {
        // A second clean is refused while one is running. The error is posted rather than called
        // inline, so the caller never receives it synchronously.
        if (pathSession != null && pathSession.running.get()) {
            CleanUtils.obtainHandler((Handler) null).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            return;
        }

        pathSession = new PathCleanSession();
        if (pathSession.running.compareAndSet(false, true)) {
            // Callback and handler are set before binding so the connection callback can post to
            // them.
            pathSession.callback = callback;
            pathSession.handler = CleanUtils.obtainHandler((Handler) null);
            ServiceBinder binder = new ServiceBinder();
            binder.bind(new Intent(MainApplication.getAppContext(), JunkService.class),
                    new PathCleanConnectionCallback(pathSession, binder, paths));
        }
    }

}
