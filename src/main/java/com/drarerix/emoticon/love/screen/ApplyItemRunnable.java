/*
 * Binds an item to a view through the item view manager of the workspace that the Workspace$9
 * owner holds. A null item does nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.Workspace$9;

public final class ApplyItemRunnable implements Runnable {
    private final Workspace$9 owner;
    private final ItemInfo item;
    private final View itemView;

    @Override
    public final void run() {
        Workspace$9 outer = this.owner;
        ItemInfo itemInfo = this.item;
        View view = this.itemView;
        if (itemInfo != null) {
            outer.workspace.itemViewManager.bindItemView(itemInfo, view);
            // Only items whose container is -101 also release the workspace's drop target after
            // binding.
            if (itemInfo.container == -101) {
                outer.workspace.releaseDropTarget();
            }
        }
    }

    public ApplyItemRunnable(Workspace$9 owner, ItemInfo item, View itemView) {
        this.owner = owner;
        this.item = item;
        this.itemView = itemView;
    }
}
