package com.drarerix.emoticon.love.screen;

/**
 * Progress of one magic emoji's download.
 */
public interface EmojiDownloadCallback {
    void onProgress(float percent);

    void onComplete();

    void onError();

    void onCancel();
}
