package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppInternalSysCacheCleanProcessListener;

/**
 * Tells the listener that the clean of this app's caches has started.
 */
public final class AppInternalCleanSession$3 extends JunkServiceSession.Started<IAppInternalSysCacheCleanProcessListener> {
    public AppInternalCleanSession$3(AppInternalCleanSession session) {
        super(session.running, session.listener, IAppInternalSysCacheCleanProcessListener::onStarted);
    }
}
