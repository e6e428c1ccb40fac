/*
 * Once the desktop model reports the item bound, posts ShortcutPositionRunnable on the launcher's
 * handler with 1 and 400, so the item's position is read later rather than during binding.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ShortcutBindCallback implements DesktopModel.ItemBindListener {
    private final Launcher launcher;

    @Override
    public final void onItemBindComplete(View itemView) {
        Launcher launcher = this.launcher;
        launcher.handler.postDelayed(1, 400, new ShortcutPositionRunnable(launcher));
    }

    ShortcutBindCallback(Launcher launcher) {
        this.launcher = launcher;
    }
}
