package com.drarerix.emoticon.love.screen;

import android.os.UserHandle;

/**
 * The user (profile) that an app or shortcut belongs to.
 */
public class UserHandleCompat {
    public final UserHandle user;

    public UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    public static UserHandleCompat current() {
        return ComponentInfo.getDefault();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserHandleCompat && user.equals(((UserHandleCompat) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }
}
