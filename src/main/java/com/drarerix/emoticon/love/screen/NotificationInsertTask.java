/*
 * Runnable that stores one notification as a row through NotificationCleanerProvider and writes
 * the new row id back onto the NotificationInfo2. It builds ContentValues for package name, title,
 * text and post time and inserts them with the service's ContentResolver. It then parses the id
 * from the returned URI.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

public final class NotificationInsertTask implements Runnable {
    private final NotificationServiceV18 service;
    private final NotificationInfo2 info;

    @Override // java.lang.Runnable
    public final void run() {
        NotificationServiceV18 notificationServiceV18 = this.service;
        NotificationInfo2 notificationInfo = this.info;
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", notificationInfo.packageName);
        contentValues.put("title", notificationInfo.subText);
        contentValues.put("text", notificationInfo.channelId);
        contentValues.put("post_time", Long.valueOf(notificationInfo.timeMillis));
        Uri uri = notificationServiceV18.getContentResolver().insert(NotificationCleanerProvider.getContentUri(notificationServiceV18.getApplicationContext()), contentValues);
        // A null URI, or a parsed id of -1, leaves sequence unchanged.
        if (uri != null) {
            long parseId = ContentUris.parseId(uri);
            if (parseId != -1) {
                notificationInfo.sequence = parseId;
            }
        }
    }

    public NotificationInsertTask(NotificationServiceV18 notificationServiceV18, NotificationInfo2 notificationInfo) {
        this.service = notificationServiceV18;
        this.info = notificationInfo;
    }
}
