package com.drarerix.emoticon.love.screen;

import android.media.MediaPlayer;

/**
 * Stops the quick settings' volume preview when its sound is over, so that the slider's next drag
 * sees it as not playing and starts a new one.
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Object owner;

    public MediaCompletionListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
    }
}
