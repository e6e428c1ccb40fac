/*
 * Click handler for a store item's action button that marks the item as added. It strips the
 * button's listener and restyles its text, text color and background from resources. It then
 * refreshes the tab for the item's type, records an "add_collection" user event, broadcasts
 * "action.tab.change" from the adapter's context, and logs an "Emoji_Store_List_Get" analytics
 * event tagged with the type.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiStoreActivity;

public final class AddCollectionClickListener implements View.OnClickListener
{
    private final EmojiStoreActivity.StoreAdapter holder;
    private final Resources resources;
    private final String type;
    private final EmojiStoreActivity.StoreItemHolder viewHolder;
    
    @Override
    public final void onClick(final View view) {
        final EmojiStoreActivity.StoreAdapter holder = this.holder;
        final EmojiStoreActivity.StoreItemHolder viewHolder = this.viewHolder;
        final Resources resources = this.resources;
        final String type = this.type;
        // The listener is removed before any other work, so further taps on this same button do
        // nothing and the refresh, broadcast and logging run once per button.
        viewHolder.actionView.setOnClickListener(null);
        viewHolder.actionView.setText(resources.getString(R.string.sk));
        viewHolder.actionView.setTextColor(resources.getColor(R.color.ib));
        viewHolder.actionView.setBackground(resources.getDrawable(R.drawable.j0));
        EmojiTabs.refreshTab(type);
        UserEventRecorder.record("add_collection");
        holder.context.sendBroadcast(new Intent("action.tab.change"));
        AnalyticsLogger.logEvent("Emoji_Store_List_Get", new String[] { "type", type });
    }
    
    public AddCollectionClickListener(final EmojiStoreActivity.StoreAdapter holder, final EmojiStoreActivity.StoreItemHolder viewHolder, final Resources resources, final String type) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.resources = resources;
        this.type = type;
    }
}
