/*
 * Deferred action that, when run, has the host listener's launcher open component info for the
 * item's component name together with the entry's component info.
 */
package com.drarerix.emoticon.love.screen;

final class ApplyAppRunnable implements Runnable {
    private final ActionSheetClickListener host;
    private final ActionSheetItem item;
    private final AppEntry3 info;

    @Override
    public final void run() {
        ActionSheetClickListener host = this.host;
        ActionSheetItem item = this.item;
        AppEntry3 info = this.info;
        // The three objects are captured at construction and only read when run() executes, so the
        // call sees their fields as they are at that moment.
        host.launcher.openComponentInfo(item.componentName, info.componentInfo);
    }

    ApplyAppRunnable(ActionSheetClickListener host, ActionSheetItem item, AppEntry3 info) {
        this.host = host;
        this.item = item;
        this.info = info;
    }
}
