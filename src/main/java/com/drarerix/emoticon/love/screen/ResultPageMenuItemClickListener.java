/*
 * Menu item listener that closes the result page whenever any menu item is clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.MenuItem;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

public final class ResultPageMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ResultPageActivity activity;

    public ResultPageMenuItemClickListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.closePage();
        // Returning false leaves the click unconsumed, so normal menu handling can still run.
        return false;
    }
}
