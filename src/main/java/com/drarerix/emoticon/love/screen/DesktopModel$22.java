package com.drarerix.emoticon.love.screen;

import java.util.List;

/** Stores the items that addItems put on the desktop, off the main thread. */
final class DesktopModel$22 implements Runnable {
    private final DesktopModel model;
    private final List<ItemInfo> items;

    DesktopModel$22(DesktopModel model, List<ItemInfo> items) {
        this.model = model;
        this.items = items;
    }

    @Override
    public final void run() {
        for (ItemInfo item : items) {
            model.addItem(item);
        }
    }
}
