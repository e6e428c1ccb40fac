/*
 * Applies a wallpaper by key; type 1 means static, type 2 live, and any other type does nothing.
 * When the page has a customize service, the wallpaper goes through WallpaperListAdapter first. It
 * is then applied through CurrentUserHolder whether or not a service exists, so with a service
 * both calls run.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.drarerix.emoticon.love.screen.customize.view.OnlineWallpaperPage;

public final class WallpaperApplyTask implements Runnable {
    private final OnlineWallpaperPage page;
    private final int type;
    private final String wallpaperKey;

    public WallpaperApplyTask(OnlineWallpaperPage page, int type, String wallpaperKey) {
        this.page = page;
        this.type = type;
        this.wallpaperKey = wallpaperKey;
    }

    @Override
    public final void run() {
        OnlineWallpaperPage page = this.page;
        int type = this.type;
        String wallpaperKey = this.wallpaperKey;

        if (page.customizeService != null) {
            WallpaperInfo wallpaperInfo;
            switch (type) {
                case 1:
                    wallpaperInfo = WallpaperInfo.forStatic(wallpaperKey);
                    WallpaperListAdapter.applyWallpaper(wallpaperInfo);
                    break;
                case 2:
                    wallpaperInfo = WallpaperInfo.forLive(wallpaperKey);
                    WallpaperListAdapter.applyWallpaper(wallpaperInfo);
                    break;
                default:
                    break;
            }
        }

        // Runs whether or not the first pass did, building a fresh WallpaperInfo for the second
        // call.
        WallpaperInfo wallpaperInfo;
        switch (type) {
            case 1:
                wallpaperInfo = WallpaperInfo.forStatic(wallpaperKey);
                // The page's context must be an Activity, or the cast fails.
                CurrentUserHolder.applyStaticWallpaper((Activity)page.getContext(), wallpaperInfo);
                break;
            case 2:
                wallpaperInfo = WallpaperInfo.forLive(wallpaperKey);
                CurrentUserHolder.applyLiveWallpaper((Activity) page.getContext(), wallpaperInfo);
                break;
            default:
                break;
        }
    }
}
