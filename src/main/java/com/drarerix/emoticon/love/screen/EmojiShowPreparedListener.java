/*
 * MediaPlayer preparation listener that tells the EmojiShowActivity it was built with to run
 * loadGif once the player reports it is prepared; the player argument is not used.
 */
package com.drarerix.emoticon.love.screen;

import android.media.MediaPlayer;

import com.drarerix.emoticon.love.screen.emoji.EmojiShowActivity;

public final class EmojiShowPreparedListener implements MediaPlayer.OnPreparedListener
{
    private final EmojiShowActivity activity;
    
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        this.activity.loadGif();
    }
    
    public EmojiShowPreparedListener(final EmojiShowActivity activity) {
        this.activity = activity;
    }
}
