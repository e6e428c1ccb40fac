package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Starts the screen flash's watch of the screen: each screen on and off (as the app forwards them,
 * see ScreenBroadcastHelper) goes to the listener that the registered settings hold then.
 */
public final class ScreenFlashBootstrap {
    private static final BroadcastCallback SCREEN_RECEIVER = new BroadcastCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScreenSettings settings = FlashConfigHolder.getConfig();
            ScreenSettings.ScreenStateListener listener = "unordered_screen_on".equals(intent.getAction())
                    ? settings.screenOnListener : settings.screenOffListener;
            if (listener != null) {
                listener.onScreenStateChanged();
            }
        }
    };
    private ScreenFlashBootstrap() {
    }

    public static void run() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("unordered_screen_on");
        filter.addAction("unordered_screen_off");
        ReceiverRegistry.register(MainApplication.getAppContext(), SCREEN_RECEIVER, filter);
    }
}
