package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;

import java.util.List;

/**
 * Hands the path rule clean's steps and result to the session's listener.
 */
public final class PathFileCleanSession$1 implements AsyncScanTask.ProgressCallback<HSPathFileCache, List<HSPathFileCache>> {
    private final PathFileCleanSession session;
    private int current;
    private long cleanedSize;

    public PathFileCleanSession$1(PathFileCleanSession session) {
        this.session = session;
    }

    @Override
    public final void onStarted() {
        final IPathFileCacheCleanListener target = session.listener;
        if (session.running.get() && target != null) {
            session.handler.post(() -> {
                try {
                    target.松();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public final void onProgressUpdated(HSPathFileCache cache) {
        final int n = ++current;
        cleanedSize += cache.松;
        final IPathFileCacheCleanListener target = session.listener;
        if (session.running.get() && target != null) {
            session.handler.post(() -> {
                try {
                    target.松(n, 0, cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public final void onCompleted(List<HSPathFileCache> cleaned) {
        final long size = cleanedSize;
        final IPathFileCacheCleanListener target = session.listener;
        if (session.running.compareAndSet(true, false) && target != null) {
            session.handler.post(() -> {
                try {
                    target.松(cleaned, size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.notifyFailed(code, e.getMessage());
    }
}
