package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;

/**
 * Asks the notification service, when the user is back on the desktop, to report its badge
 * counts again (the same enable command that NotificationBadgeHandler sends at start).
 */
final class BadgeUpdateTask implements Occasion {

    @Override
    public boolean shouldTrigger() {
        return NotificationServiceV18.isEnabled();
    }

    @Override
    public boolean trigger() {
        MainApplication.getAppContext().sendBroadcast(
                new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_ENABLE"));
        return true;
    }

    /** Shows nothing, so it loses to every occasion that does. */
    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }
}
