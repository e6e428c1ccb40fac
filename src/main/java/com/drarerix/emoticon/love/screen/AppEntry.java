/*
 * Describes one app entry by label, component, user info, and an icon resolved for a given context
 * and screen density.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

public interface AppEntry {

    CharSequence getLabel();
    ComponentName getComponent();
    Drawable getIcon(Context context, int dpi);
    ComponentInfo getUser();

}
