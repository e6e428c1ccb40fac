/*
 * Runnable that hides both the activity's container and its guide view, then sets the guide state
 * back to IDLE.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class ResetStateTask
        implements Runnable
{
    private final EmojiActivity activity;

    public ResetStateTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.container.setVisibility(View.INVISIBLE);
        activity.guideView.setVisibility(View.INVISIBLE);
        // SetShowStateTask writes TOUCHED to this same field, so whichever of the two runs last
        // decides the state.
        activity.guideState = EmojiActivity.GuideState.IDLE;
    }

}
