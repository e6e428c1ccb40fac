package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * Flashes the button a last time, 4.5 s after the guide opened.
 */
public final class PermissionGuideCheckTask implements Runnable {
    private final RequestPermissionGuide activity;

    public PermissionGuideCheckTask(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.flashButton.flash();
        }
    }
}
