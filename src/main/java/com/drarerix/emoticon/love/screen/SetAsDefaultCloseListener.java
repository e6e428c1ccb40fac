/*
 * Close button handler for SetAsDefaultGuideActivity: it finishes the activity without logging or
 * scheduling any report, unlike SetAsDefaultClickListener2.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultGuideActivity;

public final class SetAsDefaultCloseListener implements View.OnClickListener {

    private final SetAsDefaultGuideActivity activity;

    public SetAsDefaultCloseListener(SetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
