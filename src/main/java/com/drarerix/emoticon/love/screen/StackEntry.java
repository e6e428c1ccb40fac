/*
 * Holds one screen on the navigator stack with its push flags, extras and resumed/removed markers.
 * equals compares screen descriptions, not objects, and ScreenStack.remove depends on that.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Map;

public final class StackEntry {
    public boolean resumed;
    public Screen screen;
    /**
     * Set by popAll and popEntry; popEntry skips entries that already carry it.
     */
    boolean removed;
    Map<String, Object> extras;
    int flags;

    StackEntry(Screen screen, int flags, Map<String, Object> extras) {
        this.screen = screen;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof StackEntry) {
            if (TextUtils.equals(screen.getDescription(),
                    ((StackEntry) object).screen.getDescription())) {
                return true;
            }
        }
        return false;
    }
}
