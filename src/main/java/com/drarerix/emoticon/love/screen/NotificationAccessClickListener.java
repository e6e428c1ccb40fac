package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * The guide's button: opens the notification access page with the full-screen hint over it, and
 * polls once a second until the access is granted.
 */
public final class NotificationAccessClickListener implements View.OnClickListener {
    private final RequestPermissionGuide activity;

    public NotificationAccessClickListener(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccessSettings.openNotificationAccessPage();
        RequestPermissionGuide.showFullScreenAccessFloat();
        activity.handler.removeMessages(100);
        activity.handler.sendEmptyMessageDelayed(100, 1000);
    }
}
