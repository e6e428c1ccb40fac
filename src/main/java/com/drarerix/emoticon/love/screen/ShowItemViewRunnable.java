/*
 * Looks up the view bound to the item through the workspace's item view manager and starts a show
 * animation on it. If no view is found, nothing happens.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

public final class ShowItemViewRunnable implements Runnable {
    private final Workspace workspace;
    private final ItemInfo item;

    @Override
    public final void run() {
        View view = workspace.itemViewManager.getItemView(this.item, null);
        if (view != null) {
            AnimatorFactory.createShowAnimator(view).start();
        }
    }

    public ShowItemViewRunnable(Workspace workspace, ItemInfo item) {
        this.workspace = workspace;
        this.item = item;
    }
}
