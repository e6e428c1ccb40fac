/*
 * Runnable that clears the manager's wallpaper cache and posts a WallpaperListLoadTask for the
 * keyword on the task runner, tagged "is_local_wallpapers_upgraded". It then signals a data change
 * and a finished load. The callback given to notifyLoaded is always null because the constructor
 * fixes it.
 */
package com.drarerix.emoticon.love.screen;

// 清空缓存后按关键字提交壁纸列表加载任务，并通知回调
public final class UpgradeWallpaperByNameTask implements Runnable {
    private final WallpaperHelper manager;
    private final String keyword;
    private final WallpaperHelper.LoadCallback callback;

    @Override
    public final void run() {
        WallpaperHelper manager = this.manager;
        String keyword = this.keyword;
        WallpaperHelper.LoadCallback callback = this.callback;
        manager.clearCache();
        manager.taskRunner.post(new WallpaperListLoadTask(manager, keyword),
                "is_local_wallpapers_upgraded");
        manager.notifyDataChanged();
        manager.notifyLoaded(callback);
    }

    public UpgradeWallpaperByNameTask(WallpaperHelper manager, String keyword) {
        this.manager = manager;
        this.keyword = keyword;
        this.callback = null;
    }
}
