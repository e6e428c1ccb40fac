package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.MenuContentMagicFinger;
import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

/** The effects content's close button: the menu panel goes. */
public final class ButtonClickListener implements View.OnClickListener {
    private final MenuContentMagicFinger content;

    public ButtonClickListener(MenuContentMagicFinger content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        ((MenuPanel) Launcher.getLauncher(content.getContext()).getCurrentPageIndex()).close();
    }
}
