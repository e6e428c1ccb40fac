package com.drarerix.emoticon.love.screen;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

/** Small helpers of the home screen. */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** Lets the desktop's column (pages, dock, panels) animate views that come and go. */
    public static void applyLayoutTransition(Launcher launcher) {
        ViewGroup column = (ViewGroup) launcher.dockBar.getParent();
        if (column.getLayoutTransition() == null) {
            column.setLayoutTransition(new LayoutTransition());
        }
    }
}
