/*
 * Deferred remove action for a desktop folder. When run, it has the launcher remove the folder
 * shown by the icon together with its view, then logs an action-sheet REMOVE event and a
 * folder-removed event carrying the same folder info.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

final class RemoveFolderRunnable implements Runnable {
    private final ActionSheetClickListener host;
    private final FolderIcon icon;
    private final View view;

    @Override
    public final void run() {
        ActionSheetClickListener host = this.host;
        FolderIcon icon = this.icon;
        View view = this.view;
        host.launcher.removeFolder(icon.getFolderInfo(), view);
        AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, "Action", "REMOVE");
        // The folder info is read from the icon again after removeFolder has run, and is passed
        // with this event.
        SharedFolder.logFolderEvent("Desktop_Folder_Removed", true, icon.getFolderInfo());
    }

    RemoveFolderRunnable(ActionSheetClickListener host, FolderIcon icon, View view) {
        this.host = host;
        this.icon = icon;
        this.view = view;
    }
}
