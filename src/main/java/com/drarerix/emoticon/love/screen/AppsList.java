package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** The apps an app grid shows, in the order it shows them. */
public class AppsList {
    protected final List<ItemInfo> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }

    public void setItems(List<ItemInfo> list) {
        items.clear();
        items.addAll(list);
    }

    public List<ItemInfo> getItems() {
        return items;
    }

    /** The number of apps the grid shows. */
    public int getCount() {
        return items.size();
    }

    /** The app at the grid's position, or null. */
    public ItemInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
