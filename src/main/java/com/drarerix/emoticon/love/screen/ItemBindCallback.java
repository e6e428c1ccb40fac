/*
 * Bind listener that hands each view delivered on completion to the workspace's onItemBound.
 * BindItemRunnable creates one for each bind it requests.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

final class ItemBindCallback implements DesktopModel.OnItemBindListener {
    private final Workspace workspace;
    private final DesktopModel binder;

    @Override
    public final void onItemBindComplete(View view) {
        this.workspace.onItemBound(view);
    }

    ItemBindCallback(Workspace workspace, DesktopModel bindHelper) {
        this.workspace = workspace;
        this.binder = bindHelper;
    }
}
