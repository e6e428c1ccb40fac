/*
 * A list row carrying banner data, identified to the list by view type 40.
 */
package com.drarerix.emoticon.love.screen;

public final class BannerItem implements ListItem
{
    public BannerInfo data;

    @Override
    public final int getViewType() {
        return 40;
    }
}
