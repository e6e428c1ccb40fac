package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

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
    /** The feature's name, as its "feature" component names it ("lucky"); empty for none. */
    public String featureId = "";

    public BadgeProvider() {
    }

    /** The item that an intent without a component opens: a feature when it carries one's id. */
    public BadgeProvider(Intent intent) {
        this.intent = intent;
        this.badgeType = intent.getIntExtra(EXTRA_FEATURE_ID, 0);
    }

    /**
     * The feature of a "feature" component's class name ("lucky"); one the app doesn't know gives
     * an item without app (createAppInfo gives null).
     */
    public static BadgeProvider forClassName(String className) {
        BadgeProvider item = "lucky".equals(className) ? forId(LUCKY_DRAW) : null;
        return item != null ? item : new BadgeProvider();
    }

    /** The component the item opens: the feature's own, or the activity that handles its intent. */
    public ComponentName resolveComponent() {
        if (badgeType == LUCKY_DRAW) {
            return new ComponentName("feature", "lucky");
        }
        ResolveInfo info = AppContext2.context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The feature as an app of a list (the recent apps popup); null for an unknown feature. */
    public AppInfo createAppInfo() {
        if (intent == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.componentName = info.component = new ComponentName("feature", badgeType == LUCKY_DRAW ? "lucky" : String.valueOf(badgeType));
        info.title = info.label = title;
        info.intent = intent;
        return info;
    }

    /** The desktop item of the feature; a feature the app doesn't know gives null. */
    public static BadgeProvider forId(int id) {
        Context context = AppContext2.context;
        BadgeProvider item = new BadgeProvider();
        item.badgeType = id;
        if (id == LUCKY_DRAW) {
            item.title = context.getString(R.string.lucky_draw_feature);
            item.intent = new Intent(context, LuckyDrawActivity.class);
            item.featureId = "lucky";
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

    /** The name of a feature, as the events write it. */
    public static String typeName(int featureId) {
        return featureId == LUCKY_DRAW ? "LuckyDraw" : String.valueOf(featureId);
    }

    /** The name of a feature by its featureId ("lucky" is the lucky draw), as the events write it. */
    public static String getFeatureType(String featureId) {
        return "lucky".equals(featureId) ? typeName(LUCKY_DRAW) : featureId;
    }

    /**
     * The feature id of a name that the config gives: "wallpaper" (2), "theme" (11, the id the theme
     * badges go to), a typeName, or the id as a number; -1 for any other.
     */
    public static int parseId(String name) {
        if ("wallpaper".equals(name)) {
            return 2;
        } else if ("theme".equals(name)) {
            return 11;
        } else if (typeName(LUCKY_DRAW).equals(name)) {
            return LUCKY_DRAW;
        }
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The feature id that the item's intent carries, or -1. */
    public static int featureIdOf(Object tag) {
        if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null) {
            return ((ItemInfo) tag).intent.getIntExtra(EXTRA_FEATURE_ID, -1);
        }
        return -1;
    }
}
