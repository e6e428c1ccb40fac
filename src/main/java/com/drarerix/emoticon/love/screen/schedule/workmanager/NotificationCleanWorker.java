/*
 * Runs the job for one notification id and keeps a static map from notification id to the
 * WorkManager work UUID, so the job can be cancelled by id. registerNotification stores that
 * pairing, cancelNotification cancels the stored work and drops the entry, and doWork drops the
 * entry before broadcasting the clear action to NotificationReceiver.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.WorkScheduler;
import com.drarerix.emoticon.love.screen.notification.NotificationReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NotificationCleanWorker extends AppWorker {
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, UUID> pendingNotifications = new HashMap<>(4);

    @Override
    public final int doWork() {
        // A missing key or a value that is not an Integer becomes -1, which fails the work without
        // broadcasting.
        Object inputValue = getInputData().mValues.get("data_key_notification_id");
        int notificationId = inputValue instanceof Integer ? ((Integer) inputValue) : -1;
        if (notificationId == -1) {
            return WorkResult.FAILURE;
        }
        // Removing the entry before broadcasting means a later cancelNotification for this id
        // finds no UUID and cancels nothing.
        pendingNotifications.remove(notificationId);
        Context context = LauncherApplication.getContext();
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("action_boost_plus_longtime_no_clear");
        intent.putExtra("auto_collapse", false);
        intent.putExtra("notification_id", notificationId);
        // A per-id data URI keeps intents for different ids distinct under Intent.filterEquals.
        intent.setData(NotificationHelper3.getNotificationUri(notificationId));
        context.sendBroadcast(intent);
        return WorkResult.SUCCESS;
    }

    public static void cancelNotification(int id) {
        UUID workId = pendingNotifications.get(id);
        if (workId != null) {
            WorkScheduler.getInstance().workManager.cancelWorkById(workId);
        }
        // The entry is removed even when no UUID was stored; for a HashMap that does nothing.
        pendingNotifications.remove(id);
    }

    public static void registerNotification(int id, UUID workId) {
        pendingNotifications.put(id, workId);
    }
}
