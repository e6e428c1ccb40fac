package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

/**
 * A source of badge counts on app icons. It registers for what tells it the counts and hands them
 * to BadgeManager, which puts a count on an icon only for the components that the handler supports.
 */
public abstract class BadgeHandler {

    public abstract BadgeType getBadgeType();

    abstract boolean isSupported(ComponentName componentName);

    /** Badges were turned on for the component: its count is sent again. */
    public abstract void onBadgeEnabled(ComponentName componentName);

    /** Starts the handler (BadgeManager.initHandlers). */
    abstract void init();

    public abstract void register();

    public abstract void unregister();
}
