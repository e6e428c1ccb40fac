/*
 * Sends a broadcast to ScheduledNotificationReceiver carrying the job tag
 * "job_value_gdpr_notification", so that receiver decides what to show. The worker only fires the
 * broadcast and always reports success.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.schedule.ScheduledNotificationReceiver;

public class GDPRNotificationWorker extends AppWorker {
    @Override
    public final int doWork() {
        Context context = LauncherApplication.getContext();
        Intent intent = new Intent(context, ScheduledNotificationReceiver.class);
        intent.putExtra("job_tag", "job_value_gdpr_notification");
        context.sendBroadcast(intent);
        return WorkResult.SUCCESS;
    }
}
