/*
 * Junk item for a file path matched by a path rule. The full path serves as the package name,
 * which also keys the base hash code, and size comes from the cache.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;

public final class PathJunkItem extends JunkItem {
    public HSPathFileCache pathCache;

    public PathJunkItem(HSPathFileCache pathCache2) {
        this.pathCache = pathCache2;
    }

    @Override
    public final String getPackageName() {
        return this.pathCache.path;
    }

    @Override
    public final String getAppName() {
        // Takes the last path segment as the display name. For example, "/sdcard/app/logs" gives
        // "logs", and "/sdcard/app/logs/" gives "logs" as well, because split drops trailing empty
        // strings.
        String[] arr = this.pathCache.path.split("/");
        return arr[arr.length - 1];
    }

    @Override
    public final String getType() {
        return "PATH_RULE_JUNK";
    }

    @Override
    public final long getSize() {
        return this.pathCache.size;
    }
}
