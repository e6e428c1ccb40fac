/*
 * Runnable that fails its item on the downloader using the message carried by an ErrorInfo
 * supplied at construction.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DownloadManager.DownloadItem;

final class ResultTask implements Runnable {
    private final DownloadItem.Downloader downloader;

    private final ErrorInfo info;
    private final DownloadItem item;

    @Override
    public final void run() {

        // Only the message field of the info is read here.
        downloader.fail(item, info.message);
    }

    ResultTask(DownloadItem.Downloader downloader, DownloadItem item, ErrorInfo info) {
        this.downloader = downloader;
        this.item = item;
        this.info = info;
    }
}
