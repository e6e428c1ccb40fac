/*
 * Click handler that ignores the clicked view and asks the wallpaper list it was built with to
 * retry.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.view.OnlineWallpaperListView;

public final class RetryClickListener implements View.OnClickListener {
    private final OnlineWallpaperListView listView;

    public RetryClickListener(OnlineWallpaperListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        this.listView.retry();
    }
}
