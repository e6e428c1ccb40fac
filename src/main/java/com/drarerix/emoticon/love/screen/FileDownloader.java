package com.drarerix.emoticon.love.screen;

/**
 * File downloads of the theme images; a download tells its listener how it went.
 */
public final class FileDownloader {
    private FileDownloader() {
    }

    /** Told about one file's download. */
    public interface Listener {
        void onProgress(long value);

        void onCancel();

        void onComplete();
    }
}
