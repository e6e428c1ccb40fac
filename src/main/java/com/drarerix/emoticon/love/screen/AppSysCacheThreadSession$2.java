package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * Tells one listener that the system cache scan has started.
 */
public final class AppSysCacheThreadSession$2 implements Runnable {
    private final AppSysCacheThreadSession session;
    private final IAppSysCacheProcessListener listener;

    public AppSysCacheThreadSession$2(AppSysCacheThreadSession session, IAppSysCacheProcessListener listener) {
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
