/*
 * Posted by init to fill the monitor's icon color cache ahead of time for every locked package.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * 预加载图标颜色
 */
final class PreloadIconsTask implements Runnable {
    private final AppLockMonitor monitor;

    @Override
    public final void run() {
        for (String pkg : AppLockProvider.getLockedPackages()) {
            // Packages already cached are skipped, and getIconColor stores each new result.
            if (!monitor.iconColorCache.containsKey(pkg)) {
                monitor.getIconColor(pkg);
            }
        }
    }

    PreloadIconsTask(AppLockMonitor monitor) {
        this.monitor = monitor;
    }
}
