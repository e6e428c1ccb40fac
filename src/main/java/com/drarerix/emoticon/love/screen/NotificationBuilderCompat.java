package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Builds notifications on every API level: the fields set directly (contentIntent, largeIcon,
 * priority, channelId) and through the setters go into the notification that build() makes.
 */
public final class NotificationBuilderCompat {
    private NotificationBuilderCompat() {
    }

    public static final class Builder {
        private final Context context;
        public PendingIntent contentIntent;
        public PendingIntent deleteIntent;
        public Bitmap largeIcon;
        public int priority = Notification.PRIORITY_DEFAULT;
        public String channelId;
        private int smallIcon;
        private CharSequence title;
        private CharSequence text;
        private RemoteViews content;
        private int defaults;
        private int flags;
        private long timeoutMillis;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence contentTitle) {
            title = contentTitle;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            text = contentText;
            return this;
        }

        public Builder setContent(RemoteViews views) {
            content = views;
            return this;
        }

        /** Sound, vibration and lights as the user's settings say. */
        public Builder withDefaults() {
            defaults = Notification.DEFAULT_ALL;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            deleteIntent = intent;
            return this;
        }

        public Builder setDefaults(int newDefaults) {
            defaults = newDefaults;
            return this;
        }

        public Builder setPriority(int newPriority) {
            priority = newPriority;
            return this;
        }

        public Builder setFlag(int flag, boolean on) {
            flags = on ? flags | flag : flags & ~flag;
            return this;
        }

        /** 0: no timeout. */
        public Builder setTimeout(long millis) {
            timeoutMillis = millis;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            builder.setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent)
                    .setLargeIcon(largeIcon)
                    .setPriority(priority)
                    .setDefaults(defaults)
                    .setAutoCancel(true);
            if (content != null) {
                builder.setContent(content);
            }
            if (timeoutMillis > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTimeoutAfter(timeoutMillis);
            }
            Notification notification = builder.build();
            notification.flags |= flags;
            return notification;
        }
    }
}
