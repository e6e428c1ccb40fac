/*
 * Runnable that reports a failed item to the downloader's fail method, taking the message from a
 * flag fixed at construction.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class ErrorNotifyTask implements Runnable {
    private final boolean renaming;
    private final DownloadItem.Downloader downloader;
    private final DownloadItem item;

    @Override
    public final void run() {
        // True sends the rename message and false sends the connection message; fail never gets
        // any other text.
        if (renaming) {
            downloader.fail(item, "Rename failed");
        } else {
            downloader.fail(item, "Connection failed");
        }
    }

    ErrorNotifyTask(boolean renaming, DownloadItem.Downloader downloader, DownloadItem item) {
        this.renaming = renaming;
        this.downloader = downloader;
        this.item = item;
    }
}
