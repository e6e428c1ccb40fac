/*
 * Touch listener that closes an open menu panel on a touch and reports the event as consumed only
 * when it did so.
 */
package com.drarerix.emoticon.love.screen;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

public final class MenuTouchListener implements View.OnTouchListener {

    private final MenuPanel menuPanel;

    public MenuTouchListener(MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MenuPanel panel = menuPanel;

        // Closing needs an opened panel with content and is withheld in the MAGIC_FINGER state; a
        // false result lets the touch pass on.
        boolean close = panel.opened && panel.content != null && panel.state != MenuPanel.PanelState.MAGIC_FINGER;

        if (close) {
            panel.close();
        }

        return close;
    }
}
