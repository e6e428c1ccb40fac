package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;

/**
 * Download receiver registration.
 */
final class DownloadReceiverRegistrar implements Runnable {
    private final LauncherApplication app;

    DownloadReceiverRegistrar(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // Registers whatever application.downloadReceiver holds, so that field must be set before
        // this runs.
        ReceiverRegistry.register(
                application,
                application.downloadReceiver,
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                );
    }
}
