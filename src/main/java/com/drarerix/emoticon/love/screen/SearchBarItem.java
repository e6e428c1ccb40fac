/*
 * A search bar row with view type 45, whose PromotionConfig is built from the theme repository's
 * "Search" config when the row is constructed.
 */
package com.drarerix.emoticon.love.screen;

public final class SearchBarItem implements ListItem
{
    public PromotionConfig query;

    public SearchBarItem() {
        this.query = new PromotionConfig(ThemeRepository.getConfig("Search"));
    }

    @Override
    public final int getViewType() {
        return 45;
    }
}
