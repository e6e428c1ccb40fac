package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Posts the app's notifications on their channels.
 */
public final class NotificationHelper2 {
    public static final String CHANNEL_ID = "general";
    public static final String CHANNEL = CHANNEL_ID;
    public static final String CHANNEL_ID_DEFAULT = "default";
    public static final String CHANNEL_ID_CLEANER = "notification_cleaner";

    private NotificationHelper2() {
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A channel of default importance (null below API 26, where there are none). */
    public static NotificationChannel createChannel(String id, CharSequence name, String description) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    public static NotificationChannel buildChannel(String id, CharSequence name, String description) {
        return createChannel(id, name, description);
    }

    /** Posts what builder makes under id, on channel. */
    public static void notify(int id, NotificationBuilderCompat.Builder builder, NotificationChannel channel) {
        if (builder == null) {
            return;
        }
        if (channel != null) {
            manager().createNotificationChannel(channel);
            builder.channelId = channel.getId();
        }
        Notification notification = builder.build();
        manager().notify(id, notification);
    }

    public static void show(int id, NotificationBuilderCompat.Builder builder, NotificationChannel channel) {
        notify(id, builder, channel);
    }

    public static void cancelNotification(int id) {
        manager().cancel(id);
    }
}
