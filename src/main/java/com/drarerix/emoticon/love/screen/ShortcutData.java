/*
 * Holds the data for one launcher shortcut, built in one of two ways. It is made either from a
 * shortcut-install intent, reading the nested launch intent and the name from the standard extras,
 * or from a LauncherActivityInfo, building the launch intent through AppInfo. Each constructor
 * sets one of originalIntent and item and leaves the other null.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

public final class ShortcutData {
    static final class ShortcutInfo {
        final Intent originalIntent;
        final Context context;
        final Intent launchIntent;
        final LauncherActivityInfo item;
        final String label;
        final ComponentInfo iconHolder;

        public ShortcutInfo(Intent intent, Context context) {
            originalIntent = intent;
            this.context = context;
            launchIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            label = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            iconHolder = ComponentInfo.getDefault();
            item = null;
        }

        public ShortcutInfo(LauncherActivityInfo app, Context context) {
            originalIntent = null;
            this.context = context;
            item = app;
            iconHolder = app.getComponentInfo();
            launchIntent = AppInfo.createLaunchIntent(context, app, iconHolder);
            label = app.getLabel().toString();
        }
    }
}
