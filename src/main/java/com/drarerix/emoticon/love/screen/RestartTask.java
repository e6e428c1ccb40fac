/*
 * Restarts a WifiStatusMonitor's scan animation from the beginning, but only while the monitor
 * reports itself active.
 */
package com.drarerix.emoticon.love.screen;

final class RestartTask implements Runnable {
    private final WifiStatusMonitor owner;

    RestartTask(WifiStatusMonitor wifiStatusMonitor) {
        this.owner = wifiStatusMonitor;
    }

    @Override
    public final void run() {
        WifiStatusMonitor wifiStatusMonitor = this.owner;
        if (wifiStatusMonitor.isActive()) {
            // Cancelling first ends any run in progress before the fresh start.
            wifiStatusMonitor.scanAnimator.cancel();
            wifiStatusMonitor.scanAnimator.start();
        }
    }
}
