package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/**
 * Told of every system wallpaper change; hands it to WallpaperHelper.
 */
public class WallpaperChangeReceiver implements BroadcastCallback {
    @Override
    public void onReceive(Context context, Intent intent) {
        WallpaperHelper.getInstance().onWallpaperChanged();
    }
}
