package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

/**
 * An item picked to go on the desktop that is not made yet (a widget or a shortcut of another
 * app): the component that makes it, and where it goes.
 */
public class PendingItemInfo extends AppEntry3 {
    public ComponentName componentName;

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }
}
