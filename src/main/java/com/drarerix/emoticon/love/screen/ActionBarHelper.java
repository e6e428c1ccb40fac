package com.drarerix.emoticon.love.screen;

import android.support.v7.app.ActionBar;

/**
 * The lock screens' view of the support action bar.
 */
public class ActionBarHelper {
    private final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
