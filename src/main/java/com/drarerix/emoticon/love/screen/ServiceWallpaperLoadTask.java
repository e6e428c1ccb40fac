/*
 * Runnable that fetches the wallpaper list from the given ICustomizeService through
 * WallpaperHelper.fetchServiceWallpapers and hands the result to the manager.
 */
package com.drarerix.emoticon.love.screen;

import com.themelab.launcher.ICustomizeService;

// 从定制服务获取壁纸并投递结果
final class ServiceWallpaperLoadTask implements Runnable {
    private final WallpaperHelper manager;
    private final ICustomizeService service;

    @Override
    public final void run() {
        manager.deliverResult(WallpaperHelper.fetchServiceWallpapers(service));
    }

    ServiceWallpaperLoadTask(WallpaperHelper manager, ICustomizeService service) {
        this.manager = manager;
        this.service = service;
    }
}
