/*
 * Runnable holding a TextureVideoView whose run method does nothing, so scheduling it has no
 * effect.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.TextureVideoView;

public final class VideoPlaceholderTask implements Runnable {
    private final TextureVideoView videoView;

    @Override
    public void run() {
    }

    public VideoPlaceholderTask(TextureVideoView videoView) {
        this.videoView = videoView;
    }
}
