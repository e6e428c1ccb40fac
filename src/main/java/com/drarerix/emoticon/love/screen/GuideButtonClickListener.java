/*
 * Click handler for the notification-cleaner guide's main button. It logs the click with the
 * guide's start source and switches the cleaner flag on in NotificationCleanerProvider. It then
 * checks whether the app already holds notification-listener access. If it does, it posts the
 * cleaner notification, broadcasts current notifications, opens NotificationBlockedActivity and
 * closes the guide; if not, it sends the user to the access guide.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationGuideActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

public final class GuideButtonClickListener implements View.OnClickListener {

    private final NotificationGuideActivity activity;

    public GuideButtonClickListener(NotificationGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationGuideActivity ngac = this.activity;
        AnalyticsLogger.logEvent("NotificationCleaner_Guide_BtnClick");
        AnalyticsLogger.logEvent("NotificationCleaner_Guide_Clicked",
                new String[]{"type", ngac.startFrom});
        // The flag is set before the access check because
        // NotificationCleanerUtils.isCleanerEnabled also requires it, so showCleanerNotification
        // below would cancel instead of post if it were still off.
        NotificationCleanerProvider.setEnabled(true);
        if (NotificationCleanerUtils.isNotificationListenerEnabled(ngac)) {
            AnalyticsLogger.logEvent("NotificationCleaner_OpenSuccess", new String[]{"type", "GuideClick"});
            NotificationCleanerNotifier.showCleanerNotification();
            ngac.sendCurrentNotificationsBroadcast();
            Intent intent = new Intent(ngac, NotificationBlockedActivity.class);
            // The start source is only forwarded when non-empty, so the blocked screen sees no
            // extra rather than an empty string.
            if (!TextUtils.isEmpty(ngac.startFrom))
                intent.putExtra("EXTRA_START_FROM", ngac.startFrom);
            ngac.startActivity(intent);
            // The guide finishes only on this success path; without access it stays in the back
            // stack behind the access guide.
            ngac.finish();
        } else {
            ngac.startAccessGuide();
        }
    }
}
