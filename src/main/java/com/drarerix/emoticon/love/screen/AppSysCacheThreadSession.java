package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One run of the system cache scan on a thread of its own.
 */
public final class AppSysCacheThreadSession extends JunkServiceSession<IAppSysCacheProcessListener> {
    public final List<HSAppSysCache> results = new CopyOnWriteArrayList<>();

    @Override
    public final void cancel() {
        finish(listener -> listener.onFailed(1, "Canceled"));
    }
}
