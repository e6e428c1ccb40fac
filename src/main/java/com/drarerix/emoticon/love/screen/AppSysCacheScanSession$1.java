package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;

import java.util.List;

/**
 * Hands the system cache scan's steps and result to the session's listeners.
 */
public final class AppSysCacheScanSession$1 implements AsyncScanTask.ProgressCallback<AppSysCacheScanTask.Progress, List<HSAppSysCache>> {
    private final AppSysCacheScanSession session;

    public AppSysCacheScanSession$1(AppSysCacheScanSession session) {
        this.session = session;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgressUpdated(AppSysCacheScanTask.Progress p) {
        session.notifyListeners(listener -> listener.onProgressUpdated(p.current, p.total, p.cache));
    }

    @Override
    public final void onCompleted(List<HSAppSysCache> result) {
        long total = 0L;
        for (HSAppSysCache cache : result) {
            total += cache.getSize();
        }
        final long size = total;
        session.finish(listener -> listener.onSucceeded(result, size));
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.finish(listener -> listener.onFailed(code, e.getMessage()));
    }
}
