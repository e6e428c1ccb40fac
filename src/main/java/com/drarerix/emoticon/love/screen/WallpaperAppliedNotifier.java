/*
 * When run, sends a broadcast with a fixed action through its owner's context, telling receivers
 * that a wallpaper has been applied.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

final class WallpaperAppliedNotifier implements Runnable
{
    private final WallpaperHelper owner;

    @Override
    public final void run()
    {
        WallpaperHelper host = owner;
        Intent intent = new Intent();
        intent.setAction("com.bravoria.live.wallpaper.applied");
        // The intent has only an action and no target, so any receiver registered for that action
        // gets it.
        host.context.sendBroadcast(intent);
    }

    WallpaperAppliedNotifier(WallpaperHelper host)
    {
        owner = host;
    }
}
