package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;

/**
 * One run of the path rule clean.
 */
public final class PathFileCleanSession extends JunkServiceSession.OneListener<IPathFileCacheCleanListener, PathFileCleanTask> {
    @Override
    public final void notifyFailed(final int code, final String msg) {
        post(true, target -> target.onFailed(code, msg));
    }
}
