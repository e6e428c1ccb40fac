package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/**
 * An app's icon and name as the lists show them. label and name hold the same text.
 */
public class AppIconData {
    public Bitmap icon;
    public CharSequence label;
    public CharSequence name;

    public AppIconData(Bitmap icon, CharSequence label) {
        this.icon = icon;
        this.label = label;
        this.name = label;
    }
}
