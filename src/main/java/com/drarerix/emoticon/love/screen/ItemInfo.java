package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app shortcut placed on the desktop, in the dock or in a folder.
 */
public class ItemInfo extends AppEntry3 {
    public Intent intent;
    public int flags;
    public Drawable icon;
    /** The item's place in the list that shows it (the hide-apps grid). */
    public int position;

    public ItemInfo() {
        itemType = ITEM_TYPE_APP;
    }

    public static ItemInfo fromActivityInfo(LauncherActivityInfo info, Context context) {
        ItemInfo item = new ItemInfo();
        item.title = info.getLabel();
        item.intent = AppInfo.createLaunchIntent(context, info, info.getComponentInfo());
        item.icon = info.getIcon();
        return item;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFlag(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    /** True once the item has a cell of its own. */
    public boolean isPlaced() {
        return cellX >= 0 && cellY >= 0;
    }
}
