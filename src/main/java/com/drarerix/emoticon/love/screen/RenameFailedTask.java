/*
 * Runnable that, when run, fails its item on the downloader with the fixed text "Rename failed",
 * the same text ErrorNotifyTask sends when its flag is true.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class RenameFailedTask implements Runnable {
    private final DownloadItem.Downloader downloader;
    private final DownloadItem item;

    @Override
    public final void run() {
        downloader.fail(item, "Rename failed");
    }

    RenameFailedTask(DownloadItem.Downloader downloader, DownloadItem item) {
        this.downloader = downloader;
        this.item = item;
    }
}
