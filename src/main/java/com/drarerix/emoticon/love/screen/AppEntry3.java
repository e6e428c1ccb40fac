package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Intent;

/**
 * One item of the launcher: where it stands (container, page, cell) and whose it is.
 * Containers: -100 the desktop pages, -101 the dock, a folder's id for items in that folder.
 */
public class AppEntry3 {
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_DOCK = -101;
    public static final int ITEM_TYPE_APP = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;

    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int rank;
    public int options;
    /** What kind of item it is, as bits (folders: 4 smart, 8 others, 16 toolkit, 32 system, 64 made by a drop, 128 renamed). */
    public int flags;
    public CharSequence title;
    public UserHandleCompat user = ComponentInfo.getDefault();
    /** The same user as user, under the name the item filters compare. */
    public ComponentInfo componentInfo = ComponentInfo.getDefault();

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFlag(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    public boolean hasOption(int option) {
        return (options & option) != 0;
    }

    public boolean isInFolder() {
        return container >= 0;
    }

    public Intent getIntent() {
        return null;
    }

    public ComponentName getComponentName() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    public String getPackageName() {
        ComponentName cn = getComponentName();
        return cn == null ? null : cn.getPackageName();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=" + cellX + "," + cellY + " title=" + title + ")";
    }
}
