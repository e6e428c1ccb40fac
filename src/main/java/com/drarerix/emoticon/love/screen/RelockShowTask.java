/*
 * Shows the relock-settings dialog that handleTopAppChange built and posted, then logs the show
 * event.
 */
package com.drarerix.emoticon.love.screen;

final class RelockShowTask implements Runnable {
    final AppLockMonitor outer;

    RelockShowTask(AppLockMonitor outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.relockDialog.show();
        AnalyticsLogger.logEvent("AppLock_Alert_RelockSettings_Show");
    }
}
