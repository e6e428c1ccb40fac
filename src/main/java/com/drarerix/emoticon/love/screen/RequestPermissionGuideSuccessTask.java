package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * On the guide shown again after the access was granted: confirms it and closes the guide.
 */
public final class RequestPermissionGuideSuccessTask implements Runnable {
    private final RequestPermissionGuide activity;

    public RequestPermissionGuideSuccessTask(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.permission_access_granted, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
