package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;

import java.util.List;

/**
 * Hands the system cache clean's steps and result to the session's listener.
 */
public final class AppSysCacheCleanSession$1 implements AsyncScanTask.ProgressCallback<AppSysCacheScanTask.Progress, List<HSAppSysCache>> {
    private final AppSysCacheCleanSession session;

    public AppSysCacheCleanSession$1(AppSysCacheCleanSession session) {
        this.session = session;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgressUpdated(AppSysCacheScanTask.Progress p) {
        session.post(false, target -> target.onProgressUpdated(p.current, p.total, p.cache));
    }

    @Override
    public final void onCompleted(List<HSAppSysCache> cleaned) {
        long total = 0L;
        for (HSAppSysCache cache : cleaned) {
            total += cache.getSize();
        }
        final long size = total;
        session.post(true, target -> target.onSucceeded(cleaned, size));
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.notifyFailed(code, e.getMessage());
    }
}
