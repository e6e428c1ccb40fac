package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.appinfo.IAppInfoProcessListener;

/**
 * Tells one listener that the installed-apps scan has started.
 */
public final class AppInfoScanSession$2 extends JunkServiceSession.Started<IAppInfoProcessListener> {
    public AppInfoScanSession$2(AppInfoScanSession session, IAppInfoProcessListener listener) {
        super(session.running, listener, IAppInfoProcessListener::onStarted);
    }
}
