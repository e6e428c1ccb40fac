package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** Tells a request manager when its host goes away, so that its requests stop. */
public class Lifecycle {
    public interface Listener {
        void onDestroy();
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onDestroy() {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onDestroy();
        }
    }
}
