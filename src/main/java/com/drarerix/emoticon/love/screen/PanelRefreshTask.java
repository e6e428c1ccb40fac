package com.drarerix.emoticon.love.screen;

import com.welrano.launcher.keyboard.launcherkeyboard.LauncherKeyBoardPanelView;

/**
 * Rebuilds the emoji panel after the user's packs changed: new pack list, pages and tabs.
 */
public final class PanelRefreshTask implements Runnable {
    private final LauncherKeyBoardPanelView panelView;

    public PanelRefreshTask(LauncherKeyBoardPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void run() {
        panelView.emojiData = EmojiTabs.getInstance();
        if (panelView.adapter != null) {
            panelView.adapter.notifyDataSetChanged();
        }
        if (panelView.actionBar != null && panelView.listener != null) {
            panelView.actionBar.setup(panelView.pager, panelView.emojiData, panelView.listener);
        }
    }
}
