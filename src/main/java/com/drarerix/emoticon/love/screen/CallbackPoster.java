/*
 * Runnable that delivers a prepared file, possibly null, to a ShareFileUtils.FileCallback;
 * ThumbnailTask posts it through UiHandler and a null callback is skipped.
 */
package com.drarerix.emoticon.love.screen;

import java.io.File;

final class CallbackPoster implements Runnable {
    private final ShareFileUtils.FileCallback callback;
    private final File file;

    @Override
    public final void run() {
        ShareFileUtils.FileCallback callback = this.callback;
        File file = this.file;
        if (callback != null) {
            callback.onFileReady(file);
        }
    }

    CallbackPoster(ShareFileUtils.FileCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }
}
