/*
 * Stand-in for the autopilot SDK's network monitor (the SDK is the maker's outside code): it keeps
 * the SDK's network callbacks and state listeners and tells them when the SDK reports a change.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    /** Told when the device's network changes. */
    public interface NetworkCallback {
        void onNetworkChanged();
    }

    /** Told when the connection was lost. */
    public interface NetworkStateListener {
        void onStateChanged();
    }

    /** 1 once the monitor has started watching (start), 0 before. */
    public int state;

    private final List<NetworkCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<NetworkStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addCallback(NetworkCallback callback) {
        callbacks.add(callback);
    }

    public void addStateListener(NetworkStateListener listener) {
        stateListeners.add(listener);
    }

    /** Starts watching: the callbacks hear the current network next on the main thread. */
    public void start() {
        state = 1;
        new Handler(Looper.getMainLooper()).post(this::notifyNetworkChanged);
    }

    public void notifyNetworkChanged() {
        for (NetworkCallback callback : callbacks) {
            callback.onNetworkChanged();
        }
    }

    public void notifyStateChanged() {
        for (NetworkStateListener listener : stateListeners) {
            listener.onStateChanged();
        }
    }
}
