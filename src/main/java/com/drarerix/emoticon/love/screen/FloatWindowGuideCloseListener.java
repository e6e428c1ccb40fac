package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.permission.FloatWindowPermissionGuide;

/**
 * The guide's close icon.
 */
public final class FloatWindowGuideCloseListener implements View.OnClickListener {
    private final FloatWindowPermissionGuide activity;

    public FloatWindowGuideCloseListener(FloatWindowPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
