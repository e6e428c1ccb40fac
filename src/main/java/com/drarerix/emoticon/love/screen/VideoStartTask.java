/*
 * Runnable that calls play on a TextureVideoView's player when run, and skips the call when the
 * view has no player. The two positions are kept in fields alongside the view.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.TextureVideoView;

public final class VideoStartTask implements Runnable {
    private final TextureVideoView videoView;
    private final int startPosition;
    private final int endPosition;

    @Override
    public void run() {
        TextureVideoView view = this.videoView;
        if (view.player != null) {
            view.player.play();
        }
    }

    public VideoStartTask(TextureVideoView videoView, int startPosition, int endPosition) {
        this.videoView = videoView;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}
