package com.drarerix.emoticon.love.screen;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user an item belongs to, as the items and the package lookups name it.
 */
public class ComponentInfo extends UserHandleCompat {
    private static ComponentInfo current;

    public ComponentInfo(UserHandle user) {
        super(user);
    }

    /** The user this app runs as. */
    public static ComponentInfo getDefault() {
        if (current == null) {
            current = new ComponentInfo(Process.myUserHandle());
        }
        return current;
    }
}
