/*
 * Deferred unpack action for a folder. When run, it has the launcher remove the folder and its
 * view, then unpack the same folder info, and logs an action-sheet UNPACK event.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class UnpackRunnable implements Runnable {
    private final ActionSheetClickListener host;
    private final FolderInfo app;
    private final View view;

    @Override
    public final void run() {
        ActionSheetClickListener host = this.host;
        FolderInfo app = this.app;
        View view = this.view;
        // Removal runs before unpacking, and both calls receive the same FolderInfo instance
        // captured at construction.
        host.launcher.removeFolder(app, view);
        host.launcher.unpackFolder(app);
        AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, "Action", "UNPACK");
    }

    UnpackRunnable(ActionSheetClickListener host, FolderInfo app, View view) {
        this.host = host;
        this.app = app;
        this.view = view;
    }
}
