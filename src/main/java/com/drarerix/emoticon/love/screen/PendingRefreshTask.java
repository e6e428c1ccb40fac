package com.drarerix.emoticon.love.screen;

import com.welrano.launcher.keyboard.launcherkeyboard.LauncherKeyBoardPanelView;

/**
 * Reloads the recent page after an emoji was shared.
 */
public final class PendingRefreshTask implements Runnable {
    private final LauncherKeyBoardPanelView.EmojiPagerAdapter adapter;

    public PendingRefreshTask(LauncherKeyBoardPanelView.EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.recentPage != null) {
            adapter.recentPage.refresh();
        }
    }
}
