package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

/**
 * An app in a recent or suggested list: its component and its user. Two entries are equal when
 * both are.
 */
public final class AppEntry2 {
    public final ComponentName componentName;
    public final UserHandleCompat user;

    public AppEntry2(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppEntry2)) {
            return false;
        }
        AppEntry2 other = (AppEntry2) o;
        return componentName.equals(other.componentName)
                && (user == null ? other.user == null : user.equals(other.user));
    }

    @Override
    public int hashCode() {
        return componentName.hashCode() * 31 + (user == null ? 0 : user.hashCode());
    }
}
