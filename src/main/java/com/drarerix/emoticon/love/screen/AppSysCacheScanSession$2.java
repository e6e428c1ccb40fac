package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * Tells one listener that the system cache scan has started.
 */
public final class AppSysCacheScanSession$2 extends JunkServiceSession.Started<IAppSysCacheProcessListener> {
    public AppSysCacheScanSession$2(AppSysCacheScanSession session, IAppSysCacheProcessListener listener) {
        super(session.running, listener, IAppSysCacheProcessListener::onStarted);
    }
}
