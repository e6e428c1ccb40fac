package com.drarerix.emoticon.love.screen;

/**
 * The receivers and listeners that the main process registers at start-up: screen on and off are
 * forwarded as the app's unordered_screen_on/off broadcasts (app lock, search bar, screen flash);
 * the mobile data switch's observer tells the notification toolbar of each change; the network's
 * changes reach the toolbar, the weather, the feature icons and the update check.
 */
public final class MainProcessReceivers {
    private MainProcessReceivers() {
    }

    public static void register() {
        LauncherApplication app = LauncherApplication.getInstance();
        SafeRunner.run(ScreenBroadcastHelper::registerScreenReceiver, "screen on/off forwarding");
        SafeRunner.run(new ClipboardListenerRegistrar(app), "clipboard listener");
        SafeRunner.run(new HeadsetReceiverRegistrar(app), "headset receiver");
        SafeRunner.run(new WallpaperReceiverRegistrar(app), "wallpaper receiver");
        SafeRunner.run(() -> ScreenEventHandler.getInstance().addListener(new MobileDataObserver()),
                "mobile data observer");
        SafeRunner.run(() -> ScreenEventHandler.getInstance().addListener(new WifiStateReceiver()),
                "network state receiver");
    }
}
