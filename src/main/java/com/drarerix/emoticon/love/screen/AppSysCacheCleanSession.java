package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * One run of the system cache clean.
 */
public final class AppSysCacheCleanSession extends JunkServiceSession.OneListener<IAppSysCacheProcessListener, AppSysCacheCleanTask> {
    @Override
    public final void notifyFailed(final int code, final String msg) {
        post(true, target -> target.onFailed(code, msg));
    }
}
