package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** Holds the registrations that are still open; a closed registry takes none. */
final class CloseableRegistry {
    final Object lock = new Object();
    final List<CloseableRegistration> registrations = new ArrayList<>();
    private boolean closed;

    void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Object already closed");
        }
    }

    void close() {
        synchronized (lock) {
            closed = true;
            registrations.clear();
        }
    }
}
