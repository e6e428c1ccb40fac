package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;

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
        session.post(false, target -> target.onStarted());
    }

    @Override
    public final void onProgressUpdated(HSPathFileCache cache) {
        final int n = ++current;
        cleanedSize += cache.size;
        session.post(false, target -> target.onProgressUpdated(n, 0, cache));
    }

    @Override
    public final void onCompleted(List<HSPathFileCache> cleaned) {
        final long size = cleanedSize;
        session.post(true, target -> target.onSucceeded(cleaned, size));
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.notifyFailed(code, e.getMessage());
    }
}
