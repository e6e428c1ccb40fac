package com.drarerix.emoticon.love.screen.desktop;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.ItemInfo;

/**
 * The views of the workspace's items: finds the view that shows an item, and puts an item's view
 * in its cell on the pages or in the dock.
 */
public final class ItemViewManager {
    private final Workspace workspace;

    public ItemViewManager(Workspace workspace) {
        this.workspace = workspace;
    }

    /** The view that shows item inside parent (anywhere on the pages and the dock when null), or null. */
    public View getItemView(ItemInfo item, ViewGroup parent) {
        if (parent == null) {
            return workspace.launcher.findItemView(item);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getTag() == item) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** A new view for the item, tagged with it, not yet placed. */
    public View createItemView(ItemInfo item) {
        View view = workspace.launcher.createItemView(item);
        view.setTag(item);
        return view;
    }

    /**
     * Puts the item's view in the item's cell: the given view, moved there from where it was, or
     * a new one when view is null.
     */
    public void bindItemView(ItemInfo item, View view) {
        if (view == null) {
            view = workspace.launcher.createItemView(item);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(item);
        if (item.container == AppEntry3.CONTAINER_DOCK) {
            workspace.launcher.dockBar.addViewToCell(view, item.cellX, item.cellY, 1, 1);
        } else {
            workspace.onItemBound(view);
        }
    }
}
