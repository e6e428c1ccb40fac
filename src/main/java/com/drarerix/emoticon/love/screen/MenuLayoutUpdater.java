/*
 * Runnable that calls showWorkspace(0) on the menu layout's launcher, but only when that launcher
 * is in the workspace or menu-layout state; in any other state it does nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.MenuLayout;

public final class MenuLayoutUpdater implements Runnable {

    private final MenuLayout menuLayout;

    public MenuLayoutUpdater(MenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public final void run() {
        if (menuLayout.launcher.isInState(Launcher.LauncherState.WORKSPACE)
                || menuLayout.launcher.isInState(Launcher.LauncherState.MENU_LAYOUT)) {
            menuLayout.launcher.showWorkspace(0);
        }
    }
}
