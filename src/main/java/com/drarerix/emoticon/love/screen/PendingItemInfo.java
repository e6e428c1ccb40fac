package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

/**
 * An item picked to go on the desktop that is not made yet (a widget or a shortcut of another
 * app): the component that makes it, and where it goes.
 */
public class PendingItemInfo extends AppEntry3 {
    public ComponentName componentName;
    /** The drop point in the drag layer, -1 when none. */
    public int dropX = -1;
    public int dropY = -1;
    /** Data the maker of the item hands back with it, if any. */
    public Object extraData;

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }
}
