package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.os.Bundle;

/** A notification that another app posted, with the title and text that it shows. */
public class NotificationInfo {
    public final String packageName;
    public final String tag;
    public final int id;
    public Notification notification;
    public String title;
    public String text;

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
}
