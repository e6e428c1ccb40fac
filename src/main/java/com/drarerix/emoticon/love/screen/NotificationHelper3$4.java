package com.drarerix.emoticon.love.screen;

/**
 * The toolbar notification's delayed rebuild: each request posts a DelayedRefreshTask on the
 * helper's handler, which rebuilds the notification when it runs.
 */
final class NotificationHelper3$4 {
    final NotificationHelper3 helper;

    NotificationHelper3$4(NotificationHelper3 helper) {
        this.helper = helper;
    }

    void refreshLater(int index, long delayMillis) {
        helper.handler.postDelayed(new DelayedRefreshTask(this, index), delayMillis);
    }
}
