package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * Tells one listener that the system cache scan has started.
 */
public final class AppSysCacheThreadSession$2 extends JunkServiceSession.Started<IAppSysCacheProcessListener> {
    public AppSysCacheThreadSession$2(AppSysCacheThreadSession session, IAppSysCacheProcessListener listener) {
        super(session.running, listener, IAppSysCacheProcessListener::onStarted);
    }
}
