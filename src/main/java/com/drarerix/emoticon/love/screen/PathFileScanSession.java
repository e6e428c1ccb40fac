package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.task.prs;

/**
 * One run of the path rule scan.
 */
public final class PathFileScanSession extends JunkServiceSession<IPathFileCacheScanListener> {
    public prs task;

    @Override
    public final void cancel() {
        finish(listener -> listener.onFailed(1, "Canceled"));
        if (task != null) {
            task.cancel(true);
        }
    }
}
