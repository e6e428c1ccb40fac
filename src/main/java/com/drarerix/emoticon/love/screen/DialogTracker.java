package com.drarerix.emoticon.love.screen;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the names of the pop-ups that are showing. A pop-up that comes up while others are still
 * showing is a conflict, which the listener given with it is told about.
 */
public final class DialogTracker {

    public interface ConflictListener {
        void onConflict(String dialogName, Set<String> showing);
    }

    private static final Set<String> showing = new LinkedHashSet<>();

    private DialogTracker() {
    }

    public static synchronized void register(String name, ConflictListener listener) {
        if (listener != null && !showing.isEmpty()) {
            listener.onConflict(name, new LinkedHashSet<>(showing));
        }
        showing.add(name);
    }

    public static void track(String name) {
        register(name, null);
    }

    public static void track(String name, ConflictListener listener) {
        register(name, listener);
    }

    public static synchronized void unregister(String name) {
        showing.remove(name);
    }
}
