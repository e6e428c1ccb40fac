package com.drarerix.emoticon.love.screen;

/** Stops a Wi-Fi monitor's broadcasts. */
public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    public static void unregister(WifiStatusMonitor monitor) {
        monitor.unregister();
    }
}
