/*
 * Runnable holding a TextureVideoView and a start and end position. Its run method performs no
 * work, so posting it leaves playback unchanged.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.TextureVideoView;

public final class VideoIdleTask implements Runnable {
    private final TextureVideoView videoView;
    private final int startPosition;
    private final int endPosition;

    @Override
    public void run() {
    }

    public VideoIdleTask(TextureVideoView videoView, int startPosition, int endPosition) {
        this.videoView = videoView;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}
