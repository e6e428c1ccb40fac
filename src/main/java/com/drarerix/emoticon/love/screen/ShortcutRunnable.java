/*
 * Enables the item for BadgeProvider id 41 on the started launcher's desktop model, with a
 * ShortcutBindCallback to continue once it is bound; returns early when no launcher is started.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

final class ShortcutRunnable implements Runnable {

    /**
     * Single shared instance, the one handed to runOnce.
     */
    static final Runnable INSTANCE = new ShortcutRunnable();

    @Override
    public final void run() {
        Launcher launcher = ActivityLifecycleMonitor.getInstance().startedLauncher;
        if (launcher == null) {
            return;
        }
        DesktopModel desktopModel = launcher.model;
        BadgeProvider badge = BadgeProvider.forId(41);
        List<BadgeProvider> badges = new ArrayList<>(1);
        badges.add(badge);
        desktopModel.enableItems(launcher, badges, 1, false, new ShortcutBindCallback(launcher));
    }

    private ShortcutRunnable() { }
}
