/*
 * Runnable that sets the activity's guide state to TOUCHED. ResetStateTask writes IDLE to the same
 * field.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class SetShowStateTask
        implements Runnable
{
    private final EmojiActivity activity;

    public SetShowStateTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.guideState = EmojiActivity.GuideState.TOUCHED;
    }
}
