package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * Tells the listener that the system cache clean has started.
 */
public final class AppSysCacheCleanSession$2 extends JunkServiceSession.Started<IAppSysCacheProcessListener> {
    public AppSysCacheCleanSession$2(AppSysCacheCleanSession session) {
        super(session.running, session.listener, IAppSysCacheProcessListener::onStarted);
    }
}
