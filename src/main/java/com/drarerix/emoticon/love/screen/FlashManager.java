package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The call themes' flash files: which flash each theme (by its key) plays and of which type, the
 * downloads under way, and the theme list's listener for changes.
 */
public final class FlashManager {
    private static FlashManager instance;

    /** The theme list's listener, kept here while the list shows. */
    public FlashReceiverHelper.Listener refreshListener;
    /** Downloads under way, by id. */
    public final SparseArray<Response> responses = new SparseArray<>();
    private final Map<String, FlashImage> flashes = new HashMap<>();
    private final Map<String, Integer> types = new HashMap<>();

    private FlashManager() {
    }

    public static synchronized FlashManager getInstance() {
        if (instance == null) {
            instance = new FlashManager();
        }
        return instance;
    }

    public void saveFlashFile(String key, FlashImage image, int type) {
        synchronized (this) {
            flashes.put(key, image);
            types.put(key, type);
        }
        FlashReceiverHelper.notifyChanged(key);
    }

    public synchronized FlashImage getFlash(String key) {
        return flashes.get(key);
    }

    /** The theme list is left: the downloads it started are dropped. */
    public synchronized void onExit() {
        responses.clear();
    }
}
