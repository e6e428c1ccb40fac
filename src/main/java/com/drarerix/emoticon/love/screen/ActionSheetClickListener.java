/*
 * Handles a tap on an action sheet row by reading the row's tag, which carries the chosen item and
 * the desktop view it acts on, and then running that action. App info is posted to run later, and
 * uninstall goes to the launcher. Removing or unpacking a folder first asks through a dialog,
 * while other removals happen at once and log analytics events. The drag info captured at
 * construction is handed back to the drag controller when the sheet closes and is then dropped.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.drarerix.emoticon.love.screen.actionsheet.ActionSheetContainer;
import com.drarerix.emoticon.love.screen.boost.animation.AnimatedBubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;

public final class ActionSheetClickListener implements View.OnClickListener {
    Launcher launcher;
    /**
     * Drag controller state captured when the listener is built. It is restored once the sheet
     * closes, and set to null afterwards.
     */
    private CellLayout.CellInfo dragInfo;

    public ActionSheetClickListener(Context context) {
        this.launcher = Launcher.getLauncher(context);
        this.dragInfo = this.launcher.dragController.getDragInfo();
    }

    @Override
    public final void onClick(View view) {
        // The row tag must be an ActionSheetContainer.ActionTag. The same object is also used as
        // the AppEntry3 passed to the app info runnable and to uninstall.
        AppEntry3 shortcutInfo = (AppEntry3) view.getTag();
        ActionItemWrapper wrapper = ((ActionSheetContainer.ActionTag) shortcutInfo).item;
        View v = ((ActionSheetContainer.ActionTag) shortcutInfo).targetView;
        String action = wrapper.item.action;
        ActionSheetItem item = wrapper.item;
        switch (action) {
            case "APP_INFO":
                // Posted with a 150 ms delay, so the sheet close at the end of this method runs
                // before app info opens.
                new Handler().postDelayed(new ApplyAppRunnable(this, item, shortcutInfo), 150L);
                AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "APPINFO"});
                break;
            case "UNINSTALL":
                this.launcher.uninstallApp(item.componentName, 1, shortcutInfo.user);
                AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "UNINSTALL"});
                break;
            case "REMOVE":
                // Folder removal waits for the dialog's confirm runnable, and the cancel runnable
                // does nothing. The break still reaches the shared cleanup, so the sheet closes
                // while the dialog is showing.
                if (v instanceof FolderIcon) {
                    FolderIcon folderIcon = (FolderIcon) v;
                    RemoveFolderRunnable removeFolderRunnable = new RemoveFolderRunnable(this, folderIcon, v);
                    Runnable emptyRunnable = () -> {
                    };
                    new RemoveFolderDialog(this.launcher, removeFolderRunnable, emptyRunnable).show();
                    break;
                }

                // Boost icons are checked before the generic BubbleTextView cast below.
                if(v instanceof AnimatedBubbleTextView) {
                    launcher.removeItem(shortcutInfo, v);
                    AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                    AnalyticsLogger.logEvent("Desktop_Feature_Removed", true, new String[]{"type", "Boost"});
                    AnalyticsLogger.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                    break;
                }

                // A widget view is removed using its own tag rather than the sheet's tag.
                if (v.getTag() instanceof WidgetItemInfo) {
                    launcher.removeItem((AppEntry3) v.getTag(), v);
                    break;
                }

                // Every target that reaches this point must be a BubbleTextView.
                AppEntry3 removedInfo = ((BubbleTextView) v).getShortcutInfo();
                this.launcher.removeItem(removedInfo, v);
                // Each branch closes the sheet, restores drag info and returns itself, because a
                // return skips the shared cleanup after the switch. Type 0 logs a desktop icon
                // removal. Type 6 logs the feature removal only when the entry is a BadgeProvider.
                switch (((BubbleTextView) v).getShortcutInfo().itemType) {
                    case 0:
                        AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                        AnalyticsLogger.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                        this.launcher.closeActionSheet();
                        this.launcher.dragController.restoreDragInfo(this.dragInfo);
                        this.dragInfo = null;
                        return;
                    case 6:
                        AnalyticsLogger.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                        if (((BubbleTextView) v).getShortcutInfo() instanceof BadgeProvider) {
                            AnalyticsLogger.logEvent("Desktop_Feature_Removed", true, new String[]{"type", BadgeProvider.getFeatureType(((BadgeProvider) ((BubbleTextView) v).getShortcutInfo()).featureId)});
                            AnalyticsLogger.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                        }

                        this.launcher.closeActionSheet();
                        this.launcher.dragController.restoreDragInfo(this.dragInfo);
                        this.dragInfo = null;
                        return;
                    default:
                        this.launcher.closeActionSheet();
                        this.launcher.dragController.restoreDragInfo(this.dragInfo);
                        this.dragInfo = null;
                        return;
                }

            case "UNPACK":
                // Unpack only applies to folder icons. For any other view, the click just closes
                // the sheet.
                if (v instanceof FolderIcon) {
                    FolderIcon folderIcon = (FolderIcon) v;
                    FolderInfo folderInfo = folderIcon.getFolderInfo();
                    UnpackRunnable unpackRunnable = new UnpackRunnable(this, folderInfo, v);
                    Runnable emptyRunnable = () -> {
                    };
                    (new UnpackFolderDialog(this.launcher, folderInfo, unpackRunnable, emptyRunnable)).show();
                }
                break;

            default:
                break;
        }
        // Shared cleanup for every path that breaks out of the switch.
        this.launcher.closeActionSheet();
        this.launcher.dragController.restoreDragInfo(this.dragInfo);
        this.dragInfo = null;
    }
}
