package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;

/**
 * Headset receiver registration.
 */
final class HeadsetReceiverRegistrar implements Runnable {
    private final LauncherApplication app;

    HeadsetReceiverRegistrar(LauncherApplication application) {
        app = application;
    }

    @Override
    public void run() {
        // A fresh receiver is made on each run, and no reference to it is kept.
        ReceiverRegistry.register(
                app,
                new HeadsetPlugReceiver(app),
                new IntentFilter("android.intent.action.HEADSET_PLUG")
        );
    }
}
