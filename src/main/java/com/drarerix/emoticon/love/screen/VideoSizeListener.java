/*
 * Stateless singleton size-change listener that ignores the player and the dimensions and calls a
 * static VideoPlayer.VideoPlaybackCallbacks method. The private constructor keeps INSTANCE the
 * only object.
 */
package com.drarerix.emoticon.love.screen;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    static final MediaPlayer.OnVideoSizeChangedListener INSTANCE;

    static {
        INSTANCE = new VideoSizeListener();
    }

    private VideoSizeListener() {
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        VideoPlayer.VideoPlaybackCallbacks.onVideoSizeChanged();
    }
}
