package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the system cache scan for the thread session.
 */
public final class AppSysCacheThreadSession$1 implements Runnable {
    private final AppSysCacheThreadSession session;
    private final HSAppFilter filter;

    public AppSysCacheThreadSession$1(AppSysCacheThreadSession session, HSAppFilter filter) {
        this.session = session;
        this.filter = filter == null ? new HSAppFilter() : filter;
    }

    @Override
    public final void run() {
        try {
            AppSysCacheScanTask.scan(filter, new AppSysCacheScanTask.Sink() {
                @Override
                public boolean isRunning() {
                    return session.running.get();
                }

                @Override
                public void onFound(AppSysCacheScanTask.Progress p) {
                    session.results.add(p.cache);
                    session.notifyListeners(listener -> listener.onProgressUpdated(p.current, p.total, p.cache));
                }
            });
        } catch (Exception e) {
            session.finish(listener -> listener.onFailed(3, e.getMessage()));
            return;
        }
        final List<HSAppSysCache> found = new ArrayList<>(session.results);
        long total = 0L;
        for (HSAppSysCache cache : found) {
            total += cache.getSize();
        }
        final long size = total;
        session.finish(listener -> listener.onSucceeded(found, size));
    }
}
