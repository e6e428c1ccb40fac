package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * One run of the system cache scan on the junk service's pool.
 */
public final class AppSysCacheScanSession extends JunkServiceSession<IAppSysCacheProcessListener> {
    public AppSysCacheScanTask task;

    @Override
    public final void cancel() {
        finish(listener -> listener.onFailed(1, "Canceled"));
        if (task != null) {
            task.cancel(true);
        }
    }
}
