/*
 * Runnable that forwards to the pager adapter's runWhenIdle, so that call can be posted or delayed
 * like any other task.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class RunWhenIdleTask
        implements Runnable
{
    private final EmojiActivity activity;

    public RunWhenIdleTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.pagerAdapter.runWhenIdle();
    }
}
