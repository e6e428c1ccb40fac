/*
 * Base for icon cache writers. All writers share one IconCacheDatabase created at class load from
 * the application context. Each instance also holds usage stats, launcher apps access, the device
 * dpi and a handler on the desktop model's looper.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;

public abstract class IconCacheWriter {

    protected final Context context;
    final AppUsageStats pool;
    final LauncherAppsCompat store;
    static final IconCacheDatabase database;
    final int dpi;
    public final Handler handler;

    IconCacheWriter(Context context, DeviceProfile profile) {
        this.context = context;
        this.pool = AppUsageStats.getInstance(this.context);
        this.store = LauncherAppsCompat.getInstance(this.context);
        this.dpi = profile.dpi;
        this.handler = new Handler(DesktopModel.getLooper());
    }

    static {
        Context context = MainApplication.getAppContext();
        database = new IconCacheDatabase(context);
    }
}
