package com.drarerix.emoticon.love.screen;

/** Told how a download goes: its progress in bytes, then its end. */
public interface DownloadCallback {
    void onDownloadProgress(Response response, int currentSize, int totalSize);

    void onDownloadSuccess(Response response);

    void onDownloadFailed(Response response, Throwable error);
}
