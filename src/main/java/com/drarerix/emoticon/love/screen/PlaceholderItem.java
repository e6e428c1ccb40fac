/*
 * A list row holding one integer value, with view type 0.
 */
package com.drarerix.emoticon.love.screen;

public final class PlaceholderItem implements ListItem
{
    public int value;

    public PlaceholderItem(final int value) {
        this.value = value;
    }

    @Override
    public final int getViewType() {
        return 0;
    }
}
