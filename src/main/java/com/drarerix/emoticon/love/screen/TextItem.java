/*
 * A list row showing formatted text, with view type 15.
 */
package com.drarerix.emoticon.love.screen;

import android.text.Spanned;

public final class TextItem implements ListItem
{
    public Spanned text;

    public TextItem(final Spanned text) {
        this.text = text;
    }

    @Override
    public final int getViewType() {
        return 15;
    }
}
