package com.drarerix.emoticon.love.screen;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrano.launcher.keyboard.launcherkeyboard.ActionBar;
import com.welrano.launcher.keyboard.launcherkeyboard.EmojiTab;

public final class TabClickListener implements View.OnClickListener {
    private final ViewPager pager;
    private final int position;
    private final Panel.OnPanelActionListener listener;
    private final EmojiTab tab;
    private final EmojiTabs emojiTabs;

    public TabClickListener(ViewPager pager, int position, Panel.OnPanelActionListener listener, EmojiTab tab, EmojiTabs emojiTabs) {
        this.pager = pager;
        this.position = position;
        this.listener = listener;
        this.tab = tab;
        this.emojiTabs = emojiTabs;
    }

    @Override
    public void onClick(View v) {
        ActionBar.onTabClicked(pager, position, listener, tab, emojiTabs);
    }
}
