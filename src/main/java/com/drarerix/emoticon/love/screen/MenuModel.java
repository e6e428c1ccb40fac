package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;

/**
 * The menu of an ActionMenuView, with a callback for its item clicks.
 */
public class MenuModel {

    public interface MenuItemClickListener {
        boolean onMenuItemSelected(MenuModel menu, MenuItem item);

        void onMenuModeChange(MenuModel menu);
    }

    private final ActionMenuView view;

    private MenuModel(ActionMenuView view) {
        this.view = view;
    }

    public static MenuModel of(ActionMenuView view) {
        return new MenuModel(view);
    }

    public void setCallback(MenuItemClickListener listener) {
        view.setOnMenuItemClickListener(item -> listener.onMenuItemSelected(this, item));
    }
}
