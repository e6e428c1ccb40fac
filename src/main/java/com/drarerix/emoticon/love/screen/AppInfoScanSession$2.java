package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.appinfo.IAppInfoProcessListener;

/**
 * Tells one listener that the installed-apps scan has started.
 */
public final class AppInfoScanSession$2 implements Runnable {
    private final AppInfoScanSession session;
    private final IAppInfoProcessListener listener;

    public AppInfoScanSession$2(AppInfoScanSession session, IAppInfoProcessListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            if (session.running.get()) {
                listener.onStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
