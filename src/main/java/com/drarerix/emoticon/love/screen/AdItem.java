/*
 * A list row wrapping one native ad, identified to the list by view type 20.
 */
package com.drarerix.emoticon.love.screen;

public final class AdItem implements ListItem
{
    public NativeAd2 adData;

    @Override
    public final int getViewType() {
        return 20;
    }
}
