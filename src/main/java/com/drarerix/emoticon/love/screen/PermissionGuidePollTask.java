package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.permission.RequestPermissionGuide;

/**
 * Flashes the button once, 1.5 s after the guide opened.
 */
public final class PermissionGuidePollTask implements Runnable {
    private final RequestPermissionGuide activity;

    public PermissionGuidePollTask(RequestPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.flashButton.flash();
        }
    }
}
