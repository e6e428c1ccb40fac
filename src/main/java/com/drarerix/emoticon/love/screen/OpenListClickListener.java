/*
 * Click handler that logs the list bar click event and then asks the activity to open the emoji
 * keyboard guide.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class OpenListClickListener
        implements View.OnClickListener
{
    private final EmojiActivity activity;

    public OpenListClickListener(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsLogger.logEvent("Emoji_List_Bar_Clicked", true);
        activity.openEmojiKeyboardGuide();
    }
}
