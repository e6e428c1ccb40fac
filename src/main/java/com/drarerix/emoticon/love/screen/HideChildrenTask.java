/*
 * Runnable that makes each child of the activity's container invisible, then animates the guide
 * view's horizontal scale down to zero.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class HideChildrenTask
        implements Runnable
{
    private final EmojiActivity activity;

    public HideChildrenTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < activity.container.getChildCount(); i++)
        {
            activity.container.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // The scale reaches 0 over 100 ms, but the guide view's visibility is not changed here.
        activity.guideView.animate().scaleX(0.0F).setDuration(100).start();
    }

}
