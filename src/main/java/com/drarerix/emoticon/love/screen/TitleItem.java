/*
 * A list row showing a title string, with view type 10.
 */
package com.drarerix.emoticon.love.screen;

public final class TitleItem implements ListItem
{
    public String title;

    public TitleItem(final String title) {
        this.title = title;
    }

    @Override
    public final int getViewType() {
        return 10;
    }
}
