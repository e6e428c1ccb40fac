package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/**
 * An app's icon and name (label) as the lists show them.
 */
public class AppIconData {
    public Bitmap icon;
    public CharSequence label;

    public AppIconData(Bitmap icon, CharSequence label) {
        this.icon = icon;
        this.label = label;
    }
}
