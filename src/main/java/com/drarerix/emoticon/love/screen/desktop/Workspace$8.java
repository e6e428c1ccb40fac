/*
 * Deferred task that finishes a pending drop onto the workspace by starting either a widget bind
 * or a shortcut creation, keyed on the pending item's itemType. It first sets the workspace's
 * pendingAddInProgress flag. It then fills the launcher's shared addInfo with the container, the
 * screen and, when known, the drop position. The captured item supplies the target cell. An
 * unknown itemType throws IllegalStateException.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PendingItemInfo;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WidgetItemInfo;

final class Workspace$8 implements Runnable {
    final Workspace this$0;
    final long val$container;
    final PendingItemInfo val$pendingItem;
    final long val$targetScreen;
    final AppEntry3 val$item;

    Workspace$8(final Workspace workspace, final PendingItemInfo val$pendingItem, final long val$container, final long val$targetScreen, final AppEntry3 val$item) {
        this.this$0 = workspace;
        this.val$pendingItem = val$pendingItem;
        this.val$container = val$container;
        this.val$targetScreen = val$targetScreen;
        this.val$item = val$item;
    }

    @Override
    public final void run() {
        final Workspace workspace = this.this$0;
        workspace.pendingAddInProgress = true;
        final Launcher launcher = workspace.launcher;
        final PendingItemInfo pendingItem = this.val$pendingItem;
        final long container = this.val$container;
        final long targetScreen = this.val$targetScreen;
        final int[] dropPosition = this.this$0.dropPosition;
        final int cellX = this.val$item.cellX;
        final int cellY = this.val$item.cellY;
        switch (pendingItem.itemType) {
            // Widget item types: container and screen are set on both the widget info and addInfo,
            // and addInfo also takes the widget's span and the item's cell.
            case 4:
            case 5: {
                final int[] cell = {
                        cellX,
                        cellY
                };
                final WidgetItemInfo widgetInfo = ((WidgetItemInfo) pendingItem);
                launcher.clearAddInfo();
                final AppEntry3 addInfo = launcher.addInfo;
                widgetInfo.container = container;
                addInfo.container = container;
                widgetInfo.screenId = targetScreen;
                addInfo.screenId = targetScreen;
                launcher.addInfo.extraData = null;
                launcher.addInfo.spanX = widgetInfo.spanX;
                launcher.addInfo.spanY = widgetInfo.spanY;
                // dropPosition may be null, and then the drop coordinates are left untouched.
                if (dropPosition != null) {
                    launcher.addInfo.dropX = dropPosition[0];
                    launcher.addInfo.dropY = dropPosition[1];
                }
                launcher.addInfo.cellX = cell[0];
                launcher.addInfo.cellY = cell[1];
                final AppWidgetHostView hostView = widgetInfo.hostView;
                // A host view built earlier is bound directly and then cleared from the widget
                // info, so the same view is not bound a second time.
                if (hostView != null) {
                    launcher.bindWidget(hostView.getAppWidgetId(), widgetInfo, hostView, widgetInfo.providerInfo);
                    widgetInfo.hostView = null;
                    break;
                }
                // Without a host view, a fresh widget id is allocated. If binding is permitted, it
                // is bound at once; otherwise the provider is kept in pendingWidgetInfo and a
                // configure flow is started with request code 11.
                final int appWidgetId = launcher.appWidgetHost.allocateAppWidgetId();
                final Bundle options = widgetInfo.options;
                if (launcher.bindIfAllowed(appWidgetId, widgetInfo.providerInfo, options)) {
                    launcher.bindWidget(appWidgetId, widgetInfo, null, widgetInfo.providerInfo);
                    break;
                }
                launcher.pendingWidgetInfo = widgetInfo.providerInfo;
                launcher.startWidgetConfigure(appWidgetId, widgetInfo.componentName, launcher.pendingWidgetInfo, 11);
                break;
            }
            // Shortcut item types: addInfo gets the container, the screen and the drop position
            // but not the cell, and the pending component is launched for a result with a
            // CREATE_SHORTCUT intent and request code 1.
            case 1:
            case 6:
            case 7: {
                final ComponentName componentName = pendingItem.componentName;
                launcher.clearAddInfo();
                launcher.addInfo.container = container;
                launcher.addInfo.screenId = targetScreen;
                launcher.addInfo.extraData = null;
                if (dropPosition != null) {
                    launcher.addInfo.dropX = dropPosition[0];
                    launcher.addInfo.dropY = dropPosition[1];
                }
                final Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                intent.setComponent(componentName);
                ActivityLauncher.startActivityForResult(launcher, intent, 1, R.string.fr);
                break;
            }
            default: {
                throw new IllegalStateException("Unknown item type: " + pendingItem.itemType);
            }
        }
    }
}
