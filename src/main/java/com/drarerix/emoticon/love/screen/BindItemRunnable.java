/*
 * Asks the desktop model to bind its item through the workspace's item view manager, passing -2
 * and an ItemBindCallback that returns the bound view to the same workspace.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

public final class BindItemRunnable implements Runnable {
    private final Workspace workspace;
    private final DesktopModel binder;
    private final ItemInfo item;

    @Override
    public final void run() {
        DesktopModel bindHelper = this.binder;
        Workspace cubeParent = this.workspace;
        bindHelper.bindItem(cubeParent.itemViewManager, this.item, -2, new ItemBindCallback(cubeParent, bindHelper));
    }

    public BindItemRunnable(Workspace workspace, DesktopModel bindHelper, ItemInfo item) {
        this.workspace = workspace;
        this.binder = bindHelper;
        this.item = item;
    }
}
