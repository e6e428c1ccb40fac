/*
 * Runnable that passes its item to the downloader's finishItem when run; the downloader and item
 * are captured at construction and never change.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class FinishItemTask implements Runnable {
    private final DownloadItem.Downloader downloader;
    private final DownloadItem item;

    @Override
    public final void run() {
        int status = DownloadItem.Downloader.Status.DOWNLOADED;
        downloader.finishItem(item);
    }

    FinishItemTask(DownloadItem.Downloader downloader, DownloadItem item) {
        this.downloader = downloader;
        this.item = item;
    }
}
