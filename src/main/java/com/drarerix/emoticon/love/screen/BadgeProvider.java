package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;

/**
 * A feature of this app placed on the desktop as an icon of its own (41: the lucky draw). Its
 * intent opens the feature and carries the feature's id, so that the icon is found again after
 * the desktop is loaded from the store.
 */
public class BadgeProvider extends ItemInfo {
    public static final String EXTRA_FEATURE_ID = "feature_id";
    public static final int LUCKY_DRAW = 41;

    public int badgeType;

    /** The desktop item of the feature; a feature the app doesn't know gives null. */
    public static BadgeProvider forId(int id) {
        Context context = AppContext2.context;
        BadgeProvider item = new BadgeProvider();
        item.badgeType = id;
        if (id == LUCKY_DRAW) {
            item.title = context.getString(R.string.lucky_draw_feature);
            item.intent = new Intent(context, LuckyDrawActivity.class);
        } else {
            return null;
        }
        item.intent.putExtra(EXTRA_FEATURE_ID, id);
        item.itemType = ITEM_TYPE_SHORTCUT;
        return item;
    }

    /** The badge of the themes' icon when a new hot theme is out. */
    public static BadgeInfo getPrimaryBadge() {
        return BadgeInfo.createWithResId(R.drawable.theme_badge_hot);
    }

    /** The badge of the themes' icon when a new theme is out. */
    public static BadgeInfo getSecondaryBadge() {
        return BadgeInfo.createWithResId(R.drawable.theme_badge_new);
    }

    /** The feature id that the item's intent carries, or -1. */
    public static int featureIdOf(Object tag) {
        if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null) {
            return ((ItemInfo) tag).intent.getIntExtra(EXTRA_FEATURE_ID, -1);
        }
        return -1;
    }
}
