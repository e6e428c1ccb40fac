/*
 * Extends a notification entry to rewrite entries whose title equals the fixed literal compared in
 * loadFromBundle. After the base class loads the bundle, the last text line is split into sender
 * and message. The notification object is then borrowed from the first history entry titled with
 * that sender.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * WhatsApp.
 */
public final class WhatsAppNotification extends NotificationInfo {

    public WhatsAppNotification(String packageName, String tag, int id, Notification notification) {
        super(packageName, tag, id, notification);
    }

    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Any other title keeps the values set by the base class.
        if (TextUtils.equals(this.title, "WhatsApp")) {
            CharSequence[] lines = bundle.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (lines != null && lines.length > 0) {
                // The last line is split at the first ": " only, so "Sam: see you: 5" yields title
                // "Sam" and text "see you: 5".
                String txt = lines[lines.length - 1].toString();
                if (TextUtils.isEmpty(txt)) {
                    return;
                }
                String[] titles = txt.split(": ", 2);
                // A line without the separator returns early, which also skips the history lookup
                // below.
                if (titles == null || titles.length <= 1) {
                    return;
                }
                this.title = titles[0];
                this.text = titles[1];
            }

            // The first history entry whose title matches supplies the notification object; with
            // no match, the original notification stays.
            ArrayList<NotificationInfo> notifications = NotificationHistory.getInstance().notifications;
            if (notifications != null && notifications.size() > 0) {
                for (NotificationInfo info : notifications) {
                    if (TextUtils.equals(info.title, this.title)) {
                        this.notification = info.notification;
                        break;
                    }
                }
            }
        }
    }

}
