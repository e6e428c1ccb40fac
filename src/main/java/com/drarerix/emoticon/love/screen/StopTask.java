/*
 * Runnable that, when run, calls stop on the downloader captured at construction, so a stop
 * request can be queued as a task.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class StopTask implements Runnable {
    private final DownloadItem.Downloader downloader;
    private final DownloadItem item;

    @Override
    public final void run() {
        downloader.stop();
    }

    StopTask(DownloadItem.Downloader downloader, DownloadItem item) {
        this.downloader = downloader;
        this.item = item;
    }
}
