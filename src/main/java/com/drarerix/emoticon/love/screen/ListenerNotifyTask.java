package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

/**
 * Refreshes the recents adapter, passing null so that it keeps its empty view. It does nothing
 * while no recents adapter exists.
 */
public final class ListenerNotifyTask
        implements Runnable
{
    private final EmojiActivity.EmojiPagerAdapter listener;

    public ListenerNotifyTask(EmojiActivity.EmojiPagerAdapter listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if (listener.recentsAdapter != null)
            listener.recentsAdapter.refresh((View) null);
    }
}
