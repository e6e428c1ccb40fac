package com.drarerix.emoticon.love.screen;

import android.support.v7.app.ActionBar;

/**
 * The intruder screens' view of the support action bar.
 */
public class ActionBarWrapper {
    private final ActionBar actionBar;

    public ActionBarWrapper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }
}
