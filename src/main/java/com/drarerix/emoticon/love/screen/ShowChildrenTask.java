/*
 * Runnable that makes every child of the activity's container visible again, undoing
 * HideChildrenTask's loop. The container's own visibility and the guide view are left unchanged.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class ShowChildrenTask
        implements Runnable
{
    private final EmojiActivity activity;

    public ShowChildrenTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < activity.container.getChildCount(); i++)
        {
            activity.container.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }
}
