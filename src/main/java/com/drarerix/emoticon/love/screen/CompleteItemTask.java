/*
 * Runnable that, when run, passes its item to the downloader's finishItem; both references are
 * fixed at construction so the call can be handed off and run later.
 */
package com.drarerix.emoticon.love.screen;

final class CompleteItemTask implements Runnable {
    private final DownloadManager.DownloadItem.Downloader downloader;
    private final DownloadManager.DownloadItem item;

    @Override
    public final void run() {
        int status = DownloadManager.DownloadItem.Downloader.Status.EXISTS;
        downloader.finishItem(item);
    }

    CompleteItemTask(DownloadManager.DownloadItem.Downloader downloader, DownloadManager.DownloadItem item) {
        this.downloader = downloader;
        this.item = item;
    }
}
