package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.PendingIntent;

/**
 * Mutable holder for one notification's data: source package, time, the Notification itself, and
 * fields copied from it such as priority, tag, ticker, sub text, content intent and channel id.
 */
public final class NotificationInfo2 {

    public String packageName;
    public long timeMillis;
    public Notification notification;
    public int priority;

    public long sequence;

    public String tag;

    public String ticker;

    public String subText;

    public PendingIntent contentIntent;

    public String channelId;

    public NotificationInfo2() {
    }

    public NotificationInfo2(String packageName, long timeMillis, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
        this.timeMillis = timeMillis;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        // Identity is the sequence number alone, so two instances with the same sequence are equal
        // even when every other field differs.
        return obj instanceof NotificationInfo2 && this.sequence ==
                ((NotificationInfo2) obj).sequence;
    }
}
