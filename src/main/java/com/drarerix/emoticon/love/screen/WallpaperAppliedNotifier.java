package com.drarerix.emoticon.love.screen;

import android.content.Intent;

/**
 * Sends the wallpaper-applied broadcast; a bare action with no extras or target package.
 */
final class WallpaperAppliedNotifier implements Runnable
{
    private final WallpaperHost owner;

    @Override
    public final void run()
    {
        WallpaperHost host = owner;
        Intent intent = new Intent();
        intent.setAction("com.bravoria.live.wallpaper.applied");
        host.context.sendBroadcast(intent);
    }

    WallpaperAppliedNotifier(WallpaperHost host)
    {
        owner = host;
    }
}
