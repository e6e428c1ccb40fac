/*
 * Runnable that queries WallpaperProvider through the manager's resolver for rows with type "0".
 * It delivers an empty list when the query returns no cursor or a cursor with no rows. When
 * matching rows exist, it delivers nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.database.Cursor;

import com.drarerix.emoticon.love.screen.customize.WallpaperProvider;

// 查询不到 type=0 的壁纸时投递 emptyList() 的结果
final class EmptyWallpaperCheckTask implements Runnable {
    private final WallpaperHelper manager;

    @Override
    public final void run() {
        WallpaperHelper manager = this.manager;
        Cursor cursor = manager.resolver.query(
                WallpaperProvider.CONTENT_URI, null, "type=?",
                new String[]{"0"}, null);
        try {
            if (cursor == null) {
                manager.deliverResult(WallpaperHelper.emptyList());
            } else if (cursor.getCount() == 0) {
                manager.deliverResult(WallpaperHelper.emptyList());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    EmptyWallpaperCheckTask(WallpaperHelper manager) {
        this.manager = manager;
    }
}
