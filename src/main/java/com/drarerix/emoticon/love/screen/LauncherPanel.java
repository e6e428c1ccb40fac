package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.welrano.launcher.keyboard.launcherkeyboard.LauncherKeyBoardPanelView;

/**
 * The emoji panel: a pager whose first page is the keyboard and whose other pages are the recent
 * emojis and the emoji sections, with the tab bar in the manager's customize bar.
 */
public class LauncherPanel extends Panel {
    private LauncherKeyBoardPanelView panelView;

    @Override
    public View getView() {
        if (panelView == null) {
            panelView = (LauncherKeyBoardPanelView) LayoutInflater.from(context).inflate(R.layout.launcher_keyboard_panel, null);
            panelView.setOnPanelActionListener(listener);
            panelView.emojiData = EmojiTabs.getInstance();
            panelView.adapter = panelView.new EmojiPagerAdapter((byte) 0);
            panelView.pager.setAdapter(panelView.adapter);
            panelView.pager.addOnPageChangeListener(panelView.adapter);
            panelView.actionBar.setup(panelView.pager, panelView.emojiData, listener);
            panelView.loaded = true;
            // packs added in the emoji store or a pack's screen, and the free packs that a fetched
            // catalog adds, reach the bar and pager
            ReceiverRegistry.register(context, panelView.receiver, new IntentFilter("action.tab.change"));
            final LauncherKeyBoardPanelView view = panelView;
            EventBus.addObserver("add_collection", (event, result) -> view.refresh());
        }
        setContentView(panelView);
        return panelView;
    }
}
