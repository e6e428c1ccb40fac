package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;

/**
 * One run of the system cache clean.
 */
public final class AppSysCacheCleanSession extends JunkServiceSession.OneListener<IAppSysCacheProcessListener> {
    public AppSysCacheCleanTask task;

    public final void cancel() {
        finish(1, "Canceled");
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    final void finish(final int code, final String msg) {
        post(true, target -> target.onFailed(code, msg));
    }
}
