package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * An app shortcut placed on the desktop, in the dock or in a folder.
 */
public class ItemInfo extends AppEntry3 {
    /** The icon that a loader made for the item when it is not the app's own (the flashlight's). */
    public Bitmap iconBitmap;
    public Intent intent;
    public Drawable icon;
    /** The item's place in the list that shows it (the hide-apps grid). */
    public int position;
    /** The id the item takes when it goes back into its folder (ItemIdGenerator). */
    public long newId = -1;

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

    /** The icon of the item's app, as the provider keeps it. */
    public Bitmap getIcon(AppInfoProvider2 provider) {
        ComponentName component = intent != null ? intent.getComponent() : null;
        return provider.getIconData(component != null ? component.getPackageName() : "").icon;
    }

    /** True once the item has a cell of its own. */
    public boolean isPlaced() {
        return cellX >= 0 && cellY >= 0;
    }
}
