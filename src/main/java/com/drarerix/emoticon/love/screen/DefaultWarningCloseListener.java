/*
 * Click listener that just finishes SetAsDefaultWarningActivity on any click, without calling
 * onSetDefaultChosen as the confirm and cancel listeners do.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

public final class DefaultWarningCloseListener implements View.OnClickListener {
    private final SetAsDefaultWarningActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public DefaultWarningCloseListener(SetAsDefaultWarningActivity defaultWarningActivity) {
        this.activity = defaultWarningActivity;
    }
}
