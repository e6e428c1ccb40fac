package com.drarerix.emoticon.love.screen;

import android.media.MediaPlayer;

/** A video's playback on the shared media player, and what it does on the player's events. */
public final class VideoPlayer {
    private VideoPlayer() {
    }

    /** The playback's answers to the media player's events. */
    public static class VideoPlaybackCallbacks {
        /** An error ends the playback: the player is reset, and the error counts as handled. */
        public boolean onMediaError(MediaPlayer mediaPlayer) {
            mediaPlayer.reset();
            return true;
        }

        /** The video keeps the size that its view gives it, whatever size the stream has. */
        public static void onVideoSizeChanged() {
        }
    }
}
