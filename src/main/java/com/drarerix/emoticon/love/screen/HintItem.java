/*
 * A list row showing a plain hint string, with view type 30.
 */
package com.drarerix.emoticon.love.screen;

public final class HintItem implements ListItem
{
    public String text;

    public HintItem(final String text) {
        this.text = text;
    }

    @Override
    public final int getViewType() {
        return 30;
    }
}
