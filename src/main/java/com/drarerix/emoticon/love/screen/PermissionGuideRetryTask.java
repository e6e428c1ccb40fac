package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * Flashes the button again, 3 s after the guide opened.
 */
public final class PermissionGuideRetryTask implements Runnable {
    private final RequestPermissionGuide activity;

    public PermissionGuideRetryTask(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.flashButton.flash();
        }
    }
}
