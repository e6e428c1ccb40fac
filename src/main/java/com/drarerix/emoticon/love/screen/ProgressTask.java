/*
 * Runnable that reports a completion fraction to the downloader, computed from two counts captured
 * at construction.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class ProgressTask implements Runnable {
    private final DownloadItem.Downloader downloader;
    private final DownloadItem item;
    private final long done;
    private final long total;

    @Override
    public final void run() {
        // Both counts are converted to float, so done 50 of total 200 gives 0.25; a zero total
        // gives Infinity, or NaN when done is also zero.
        downloader.updateProgress((float) done * 1.0f / (float) total);
    }

    ProgressTask(DownloadItem.Downloader downloader, DownloadItem item, long done, long total) {
        this.downloader = downloader;
        this.item = item;
        this.done = done;
        this.total = total;
    }
}
