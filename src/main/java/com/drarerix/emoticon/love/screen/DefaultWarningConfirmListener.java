/*
 * Click listener that reports a positive choice by calling onSetDefaultChosen(true) on the held
 * SetAsDefaultWarningActivity; the clicked view is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

public final class DefaultWarningConfirmListener implements View.OnClickListener {

    private final SetAsDefaultWarningActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onSetDefaultChosen(true);
    }

    public DefaultWarningConfirmListener(SetAsDefaultWarningActivity defaultWarningActivity) {
        this.activity = defaultWarningActivity;
    }
}
