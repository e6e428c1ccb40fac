/*
 * Click handler for a store list entry that opens EmojiDetailActivity from the adapter's context
 * with the entry's position as the "index" extra. It then logs an "Emoji_Store_List_Click"
 * analytics event tagged with the entry's type.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiDetailActivity;
import com.drarerix.emoticon.love.screen.emoji.EmojiStoreActivity;

public final class OpenDetailClickListener implements View.OnClickListener
{
    private final EmojiStoreActivity.StoreAdapter holder;
    private final int index;
    private final String type;
    
    @Override
    public final void onClick(final View view) {
        final EmojiStoreActivity.StoreAdapter holder = this.holder;
        final int index = this.index;
        final String type = this.type;
        final Intent intent = new Intent();
        intent.setClass(holder.context, EmojiDetailActivity.class);
        // The detail screen receives only this integer; the type goes to the analytics event and
        // is not passed to the new activity.
        intent.putExtra("index", index);
        // The adapter's context is the store activity, so no new-task flag is needed.
        holder.context.startActivity(intent);
        AnalyticsLogger.logEvent("Emoji_Store_List_Click", new String[] { "type", type });
    }
    
    public OpenDetailClickListener(final EmojiStoreActivity.StoreAdapter holder, final int index, final String type) {
        this.holder = holder;
        this.index = index;
        this.type = type;
    }
}
