/*
 * Reacts to screen broadcasts registered in init. Screen off clears the re-entry counts in mode 1;
 * screen on restarts or stops top-app monitoring depending on usage access.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

final class ScreenStateReceiver implements BroadcastCallback {
    private final AppLockMonitor monitor;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // In modes other than 1, a screen-off action fails both conditions and does nothing.
        if ("unordered_screen_off".equals(intent.getAction()) && AppLockProvider.getLockMode() == 1) {
            monitor.clearFailedAttempts();
        } else if ("unordered_screen_on".equals(intent.getAction())) {
            if (AccessSettings.isUsageAccessMissing()) {
                monitor.stopMonitoring();
            } else {
                monitor.updateMonitoring();
                // The window's menu is reset on every screen-on while access is present.
                monitor.lockWindow.resetMenu();
            }
        }
    }

    ScreenStateReceiver(AppLockMonitor monitor) {
        this.monitor = monitor;
    }
}
