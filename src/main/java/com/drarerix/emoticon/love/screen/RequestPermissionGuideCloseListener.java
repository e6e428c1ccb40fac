package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * The guide's close icon: stops waiting for the access and closes the guide.
 */
public final class RequestPermissionGuideCloseListener implements View.OnClickListener {
    private final RequestPermissionGuide activity;

    public RequestPermissionGuideCloseListener(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(101);
        activity.finish();
    }
}
