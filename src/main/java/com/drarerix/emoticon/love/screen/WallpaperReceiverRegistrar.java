package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;

/**
 * Wallpaper change receiver registration.
 */
final class WallpaperReceiverRegistrar implements Runnable {
    private final LauncherApplication app;

    WallpaperReceiverRegistrar(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // The receiver is kept on the application so the same instance stays reachable after
        // registration.
        application.wallpaperReceiver = new WallpaperChangeReceiver();
        ReceiverRegistry.register(
                application,
                application.wallpaperReceiver,
                new IntentFilter("android.intent.action.WALLPAPER_CHANGED")
                );
    }
}
