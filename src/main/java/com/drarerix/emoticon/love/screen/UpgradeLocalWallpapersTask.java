/*
 * Runnable that clears the manager's wallpaper cache and posts a ServiceWallpaperLoadTask for the
 * given service on the task runner, tagged "is_local_wallpapers_upgraded". It then signals a data
 * change and a finished load. The callback passed to notifyLoaded is always null, since the only
 * constructor sets it that way.
 */
package com.drarerix.emoticon.love.screen;

import com.themelab.launcher.ICustomizeService;

// 清空缓存后提交从定制服务加载壁纸的任务，并通知回调
final class UpgradeLocalWallpapersTask implements Runnable {
    private final WallpaperHelper manager;
    private final ICustomizeService service;
    private final WallpaperHelper.LoadCallback callback;

    @Override
    public final void run() {
        WallpaperHelper manager = this.manager;
        ICustomizeService service = this.service;
        WallpaperHelper.LoadCallback callback = this.callback;
        // Clearing comes before the post, so the reload starts from an empty cache.
        manager.clearCache();
        manager.taskRunner.post(new ServiceWallpaperLoadTask(manager, service),
                "is_local_wallpapers_upgraded");
        manager.notifyDataChanged();
        manager.notifyLoaded(callback);
    }

    UpgradeLocalWallpapersTask(WallpaperHelper manager, ICustomizeService service) {
        this.manager = manager;
        this.service = service;
        this.callback = null;
    }
}
