/*
 * Forwards MediaPlayer errors to the playback callbacks and drops the what and extra codes. The
 * callback's result becomes the listener's return, which Android reads as whether the error was
 * handled.
 */
package com.drarerix.emoticon.love.screen;

import android.media.MediaPlayer;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    private final VideoPlayer.VideoPlaybackCallbacks callbacks;

    MediaErrorListener(VideoPlayer.VideoPlaybackCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return callbacks.onMediaError(mediaPlayer);
    }

}
