package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the dock, with the shortcuts it holds in rank order.
 */
public class FolderInfo extends AppEntry3 {
    public final ArrayList<ItemInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ItemInfo item) {
        item.container = id;
        item.rank = contents.size();
        contents.add(item);
    }

    public void remove(ItemInfo item) {
        contents.remove(item);
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).rank = i;
        }
    }
}
