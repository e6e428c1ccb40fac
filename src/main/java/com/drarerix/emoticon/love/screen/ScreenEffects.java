package com.drarerix.emoticon.love.screen;

/** The desktop's look while the screen manager is open: the pages sit on a dimmed background. */
public final class ScreenEffects {
    private static final int DIM = 0x55000000;

    private ScreenEffects() {
    }

    public static void onEnterOverview(Launcher launcher) {
        launcher.workspace.setBackgroundColor(DIM);
    }

    public static void onExitOverview(Launcher launcher) {
        launcher.workspace.setBackground(null);
    }
}
