/*
 * Moves an online wallpaper list from loading to content by hiding its loading view and showing
 * its content view; since it changes views, it must run on the UI thread.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.customize.view.OnlineWallpaperListView;

public final class ShowListRunnable implements Runnable {
    private final OnlineWallpaperListView listView;

    public ShowListRunnable(OnlineWallpaperListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        OnlineWallpaperListView listView = this.listView;
        // The loading view keeps its layout space while
        // hidden.
        listView.loadingView.setVisibility(View.INVISIBLE);
        listView.contentView.setVisibility(View.VISIBLE);
    }
}
