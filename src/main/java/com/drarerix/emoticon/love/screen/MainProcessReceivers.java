package com.drarerix.emoticon.love.screen;

/**
 * The receivers and listeners that the main process registers at start-up.
 */
public final class MainProcessReceivers {
    private MainProcessReceivers() {
    }

    public static void register() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(new ClipboardListenerRegistrar(app), "clipboard listener");
        SafeRunner.run(new HeadsetReceiverRegistrar(app), "headset receiver");
        SafeRunner.run(new WallpaperReceiverRegistrar(app), "wallpaper receiver");
    }
}
