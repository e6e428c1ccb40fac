/*
 * Appends each PromotionItem it is given to a row list as a hiddenApp entry, ignoring the index.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

final class AppItemCollector implements IndexedConsumer {
    private final List itemList;

    AppItemCollector(List itemList2) {
        itemList = itemList2;
    }

    @Override
    public final void accept(int i, Object obj) {
        AppDrawerItemList.addAppItem(itemList, (PromotionItem) obj);
    }
}
