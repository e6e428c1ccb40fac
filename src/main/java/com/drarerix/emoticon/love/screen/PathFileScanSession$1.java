package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.task.ProgressCallback;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.task.PathRuleScanProgress;

import java.util.List;

/**
 * Hands the path rule scan's result to the session's listeners.
 */
public final class PathFileScanSession$1 implements ProgressCallback<PathRuleScanProgress, List<HSPathFileCache>> {
    private final PathFileScanSession session;

    public PathFileScanSession$1(PathFileScanSession session) {
        this.session = session;
    }

    @Override
    public final void onStarted() {
        session.notifyListeners(listener -> listener.onStarted());
    }

    @Override
    public final void onProgressUpdated(PathRuleScanProgress progress) {
    }

    @Override
    public final void onCompleted(List<HSPathFileCache> result) {
        long total = 0L;
        for (int i = 0; i < result.size(); i++) {
            final HSPathFileCache cache = result.get(i);
            total += cache.size;
            final int current = i + 1;
            session.notifyListeners(listener -> listener.onProgressUpdated(current, result.size(), cache));
        }
        final long size = total;
        session.finish(listener -> listener.onSucceeded(result, size));
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.finish(listener -> listener.onFailed(code, e.getMessage()));
    }
}
