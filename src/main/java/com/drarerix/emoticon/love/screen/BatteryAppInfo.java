package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

/**
 * An app in the battery screen's list: its name and icon.
 */
public final class BatteryAppInfo {
    public final String packageName;
    public final CharSequence label;
    public final Drawable icon;

    public BatteryAppInfo(String packageName, CharSequence label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }
}
