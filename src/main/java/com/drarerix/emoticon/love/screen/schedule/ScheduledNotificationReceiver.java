/*
 * Handles a scheduled broadcast according to its job_tag extra; for the GDPR tag it posts a
 * reminder notification and logs an event, but only while analytics consent has not been given.
 */
package com.drarerix.emoticon.love.screen.schedule;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.drarerix.emoticon.love.screen.AnalyticsGate;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseReceiver;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationBuilderCompat;
import com.drarerix.emoticon.love.screen.NotificationHelper2;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.R;

public class ScheduledNotificationReceiver extends BaseReceiver {
    @Override
    public final void handleReceive(Context context, Intent intent) {
        // A null intent carries no tag and is ignored.
        if (null == intent) {
            return;
        }

        // Tags other than the GDPR one match no case and do nothing.
        switch (intent.getStringExtra("job_tag")) {
            case "job_value_gdpr_notification":
                // Once consent is given no notification is posted and no event is logged.
                if (!AnalyticsGate.isConsentGiven()) {
                    NotificationHelper3.prepare();
                    // Tapping the notification fires the action_gdpr pending intent built by the
                    // helper, which is prepared just before.
                    PendingIntent pi = NotificationHelper3.createPendingIntent("action_gdpr", true, null);
                    NotificationBuilderCompat.Builder builder = new NotificationBuilderCompat.Builder(context)
                            .setSmallIcon(R.drawable.ai4);
                    // The large icon is the launcher icon, decoded from resources each time.
                    builder.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    NotificationBuilderCompat.Builder contentBuilder = builder.setContentTitle(context.getString(R.string.c_j))
                            .setContentText(context.getString(R.string.c_k));
                    contentBuilder.contentIntent = pi;
                    // Posted under the fixed id 10010 with low priority.
                    NotificationHelper2.show(10010, contentBuilder.withDefaults().setPriority(Notification.PRIORITY_LOW), NotificationHelper2.createChannel(
                            NotificationHelper2.CHANNEL_ID,
                            MainApplication.getInstance().getResources().getString(
                                    R.string.b7),
                            MainApplication.getInstance().getResources().getString(
                                    R.string.b8)));
                    // Logged only after the notification has been posted.
                    AnalyticsLogger.logEvent("GDPR_Notification_Shown");
                }
                break;
        }
    }
}
