package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A notification that another app posted, with the title and text that it shows; the message
 * alerts list it as a message.
 */
public class NotificationInfo extends BaseMessage {
    public final String packageName;
    public final String tag;
    public final int id;
    public Notification notification;

    public NotificationInfo(String packageName, String tag, int id, Notification notification) {
        this.packageName = packageName;
        this.tag = tag;
        this.id = id;
        this.notification = notification;
    }

    /** Reads the title and text from the notification's extras. */
    public void loadFromBundle(Bundle bundle) {
        CharSequence title = bundle.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = bundle.getCharSequence(Notification.EXTRA_TEXT);
        this.title = title == null ? null : title.toString();
        this.text = text == null ? null : text.toString();
    }

    @Override
    String getTimeText() {
        return SystemUtils.formatTimeAgo(this.time);
    }

    /** The same title and text of a notification of the same kind is the same message. */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && TextUtils.equals(((NotificationInfo) o).title, this.title)
                && TextUtils.equals(((NotificationInfo) o).text, this.text);
    }
}
