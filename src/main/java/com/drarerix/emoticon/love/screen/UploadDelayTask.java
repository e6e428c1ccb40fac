/*
 * Runs after the upload delay and closes the loading dialog. UploadDismissListener then does the
 * remaining work.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity;

final class UploadDelayTask implements Runnable {
    private final UploadWallpaperActivity uploadActivity;

    UploadDelayTask(UploadWallpaperActivity activity) {
        this.uploadActivity = activity;
    }

    public final void run() {
        UploadWallpaperActivity activity = this.uploadActivity;
        // The listener is attached before dismiss is called so that it runs when the dialog
        // closes.
        activity.loadingDialog.setOnDismissListener(new UploadDismissListener(activity));
        activity.loadingDialog.dismiss(false);
    }
}
