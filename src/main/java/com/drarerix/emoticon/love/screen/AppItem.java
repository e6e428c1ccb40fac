/*
 * A list row for an app entry, carrying a formatted title, a link string and an icon drawable, all
 * set at construction, with view type 60.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

public final class AppItem implements ListItem
{
    public Spanned title;
    public String url;
    public Drawable icon;

    public AppItem(final Spanned title, final String url, final Drawable icon) {
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public final int getViewType() {
        return 60;
    }
}
