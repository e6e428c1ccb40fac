package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * The user left the settings page that a float guide was shown over (home or recent-apps key):
 * the guide no longer shows, and the float window manager takes it off.
 */
public final class FloatWindowRefresher {
    public static final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LauncherFloatWindowManager manager = LauncherFloatWindowManager.getInstance();
            manager.setShowing(false);
            manager.refresh();
        }
    };

    private FloatWindowRefresher() {
    }
}
