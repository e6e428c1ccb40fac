/*
 * Stand-in for the autopilot SDK's network monitor (the SDK is the maker's outside code): only the
 * callback type that the SDK's users implement.
 */
package com.drarerix.emoticon.love.screen;

public final class NetworkMonitor {
    /** Told when the device's network changes. */
    public interface NetworkCallback {
        void onNetworkChanged();
    }

    private NetworkMonitor() {
    }
}
