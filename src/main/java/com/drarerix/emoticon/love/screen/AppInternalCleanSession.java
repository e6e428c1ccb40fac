package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppInternalSysCacheCleanProcessListener;

/**
 * One run of the clean of this app's own caches.
 */
public final class AppInternalCleanSession extends JunkServiceSession.OneListener<IAppInternalSysCacheCleanProcessListener, AppInternalCleanTask> {
    @Override
    public final void notifyFailed(final int code, final String msg) {
        post(true, target -> target.onFailed(code, msg));
    }

    final void succeed(final long size) {
        post(true, target -> target.onSucceeded(size));
    }
}
