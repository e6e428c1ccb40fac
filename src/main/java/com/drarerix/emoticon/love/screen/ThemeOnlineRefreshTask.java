/*
 * Runnable that reloads the online theme list by calling load on the activity's loader when it
 * runs.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

// 重新加载主题列表
public final class ThemeOnlineRefreshTask implements Runnable {
    private final ThemeOnlineActivity activity;

    @Override
    public final void run() {
        activity.loader.load();
    }

    public ThemeOnlineRefreshTask(ThemeOnlineActivity activity) {
        this.activity = activity;
    }
}
