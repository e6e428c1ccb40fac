package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that show the call themes when a theme's flash file has changed
 * (FlashManager.saveFlashFile), so that they redraw.
 */
public final class FlashReceiverHelper {

    public interface Listener {
        void onFlashChanged(String key);
    }

    private static List<Listener> listeners;

    private FlashReceiverHelper() {
    }

    public static synchronized void ensureInitialized() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    /** Whether a screen listens already. */
    public static synchronized boolean isActive() {
        return listeners != null && !listeners.isEmpty();
    }

    /** Starts over with no listener. */
    public static synchronized void prepare() {
        listeners = new ArrayList<>();
    }

    public static synchronized void addListener(Listener listener) {
        ensureInitialized();
        listeners.add(listener);
    }

    public static synchronized void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    static void notifyChanged(String key) {
        List<Listener> current;
        synchronized (FlashReceiverHelper.class) {
            current = listeners == null ? new ArrayList<Listener>() : new ArrayList<>(listeners);
        }
        for (Listener listener : current) {
            listener.onFlashChanged(key);
        }
    }
}
