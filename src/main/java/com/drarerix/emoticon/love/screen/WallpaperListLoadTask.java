/*
 * Runnable that gathers wallpapers matching a keyword into a new list through
 * WallpaperHelper.collectWallpapers and delivers that list to the manager.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;

import java.util.ArrayList;

// 按关键字收集壁纸并投递结果
final class WallpaperListLoadTask implements Runnable {
    private final WallpaperHelper manager;
    private final String keyword;

    @Override
    public final void run() {
        WallpaperHelper manager = this.manager;
        String keyword = this.keyword;
        ArrayList<WallpaperInfo> list = new ArrayList<>();
        // A null keyword becomes an empty string, so collectWallpapers never receives null.
        WallpaperHelper.collectWallpapers(list, keyword == null ? "" : keyword);
        // A fresh list is delivered on each run, even when nothing was collected.
        manager.deliverResult(list);
    }

    WallpaperListLoadTask(WallpaperHelper manager, String keyword) {
        this.manager = manager;
        this.keyword = keyword;
    }
}
