/*
 * Scrolls the tab layout horizontally by the width of its first child; with no children it does
 * nothing, and a zero width moves nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.view.OnlineWallpaperTabLayout;

public final class TabLayoutScrollTask implements Runnable {
    private final OnlineWallpaperTabLayout tabLayout;

    public TabLayoutScrollTask(OnlineWallpaperTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        OnlineWallpaperTabLayout tabLayout = this.tabLayout;
        if (tabLayout.getChildCount() > 0 && tabLayout.getChildAt(0) != null) {
            tabLayout.scrollBy(tabLayout.getChildAt(0).getWidth(), 0);
        }
    }
}
