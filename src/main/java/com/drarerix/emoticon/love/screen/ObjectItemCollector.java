/*
 * Appends each object it is given to a row list as an objectItem entry, ignoring the index.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

final class ObjectItemCollector implements IndexedConsumer {
    private final List itemList;

    ObjectItemCollector(List itemList2) {
        itemList = itemList2;
    }

    @Override
    public final void accept(int i, Object obj) {
        AppDrawerItemList.addObjectItem(itemList, obj);
    }
}
