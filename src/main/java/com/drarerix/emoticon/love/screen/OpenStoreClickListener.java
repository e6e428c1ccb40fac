/*
 * Click handler that opens EmojiStoreActivity from the held activity with an explicit class
 * intent, then logs a store click event.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;
import com.drarerix.emoticon.love.screen.emoji.EmojiStoreActivity;

public final class OpenStoreClickListener
        implements View.OnClickListener
{
    private final EmojiActivity activity;

    public OpenStoreClickListener(EmojiActivity emojiActivity)
    {
        this.activity = emojiActivity;
    }

    @Override
    public void onClick(View v)
    {
        EmojiActivity emojiActivity = activity;
        Intent intent = new Intent();
        intent.setClass(emojiActivity, EmojiStoreActivity.class);
        // The intent carries no extras, so the store screen receives no arguments from this path.
        emojiActivity.startActivity(intent);
        AnalyticsLogger.logEvent("Emoji_Store_Click", true);
    }
}
