package com.drarerix.emoticon.love.screen.notificationcleaner.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.NotificationInfo2;
import com.drarerix.emoticon.love.screen.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner's store: the notifications taken from the bar (table notifications:
 * id, package_name, title, text, post_time) and the apps whose notifications are left alone
 * (table unblock_apps), plus the cleaner's on/off switch.
 */
public class NotificationCleanerProvider extends ContentProvider {
    private static final String AUTHORITY_SUFFIX = ".notificationcleaner";
    private static final String TABLE_NOTIFICATIONS = "notifications";
    private static final String TABLE_UNBLOCK = "unblock_apps";
    private static final String PREFS = "notification_cleaner";
    private static final String KEY_ENABLED = "cleaner_enabled";
    public static final String EXTRA_APP_PACKAGE_NAME = "EXTRA_APP_PACKAGE_NAME";
    public static final String EXTRA_BLOCKED = "EXTRA_BLOCKED";

    private static final int MATCH_BASE = 1;
    private static final int MATCH_NOTIFICATIONS = 2;

    private UriMatcher matcher;
    private SQLiteOpenHelper helper;

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX);
    }

    public static Uri getNotificationsUri(Context context) {
        return Uri.withAppendedPath(getContentUri(context), TABLE_NOTIFICATIONS);
    }

    public static boolean isEnabled() {
        return PrefsManager.getInstance(PREFS).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsManager.getInstance(PREFS).putBoolean(KEY_ENABLED, enabled);
    }

    /** Whether the cleaner takes this app's notifications: every app but those left alone. */
    public static boolean isAppBlocked(String packageName) {
        Bundle result = AppContext.getAppContext().getContentResolver().call(
                getContentUri(AppContext.getAppContext()), "METHOD_IS_APP_BLOCKED", null, packageBundle(packageName));
        return result != null && result.getBoolean(EXTRA_BLOCKED);
    }

    public static int getNotificationCount() {
        try (Cursor cursor = AppContext.getAppContext().getContentResolver().query(
                getNotificationsUri(AppContext.getAppContext()), new String[]{"id"}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** The apps with notifications in the store, latest first. */
    public static List<String> getBlockedPackages() {
        List<String> packages = new ArrayList<>();
        for (NotificationInfo2 info : queryNotifications()) {
            if (!packages.contains(info.packageName)) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /** The stored notifications, latest first. */
    public static List<NotificationInfo2> queryNotifications() {
        List<NotificationInfo2> list = new ArrayList<>();
        try (Cursor cursor = AppContext.getAppContext().getContentResolver().query(
                getNotificationsUri(AppContext.getAppContext()),
                new String[]{"id", "package_name", "title", "text", "post_time"}, null, null, "post_time DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                NotificationInfo2 info = new NotificationInfo2();
                info.sequence = cursor.getLong(0);
                info.packageName = cursor.getString(1);
                info.subText = cursor.getString(2);
                info.channelId = cursor.getString(3);
                info.timeMillis = cursor.getLong(4);
                list.add(info);
            }
        }
        return list;
    }

    private static Bundle packageBundle(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_APP_PACKAGE_NAME, packageName);
        return bundle;
    }

    @Override
    public boolean onCreate() {
        String authority = getContext().getPackageName() + AUTHORITY_SUFFIX;
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, null, MATCH_BASE);
        matcher.addURI(authority, TABLE_NOTIFICATIONS, MATCH_NOTIFICATIONS);
        helper = new SQLiteOpenHelper(getContext(), "notification_cleaner.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "package_name TEXT, title TEXT, text TEXT, post_time INTEGER)");
                db.execSQL("CREATE TABLE " + TABLE_UNBLOCK + " (package_name TEXT PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private void checkUri(Uri uri) {
        if (matcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(getNotificationsUri(getContext()), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        return helper.getReadableDatabase().query(TABLE_NOTIFICATIONS, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = helper.getWritableDatabase().insert(TABLE_NOTIFICATIONS, null, values);
        if (id == -1) {
            return null;
        }
        notifyChange();
        return Uri.withAppendedPath(getNotificationsUri(getContext()), String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = helper.getWritableDatabase().delete(TABLE_NOTIFICATIONS, selection, selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        return helper.getWritableDatabase().update(TABLE_NOTIFICATIONS, values, selection, selectionArgs);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String packageName = extras == null ? null : extras.getString(EXTRA_APP_PACKAGE_NAME);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (method) {
            case "METHOD_ADD_APP_TO_UNBLOCK_LIST": {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                db.insertWithOnConflict(TABLE_UNBLOCK, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                return null;
            }
            case "METHOD_REMOVE_APP_FROM_UNBLOCK_LIST":
                db.delete(TABLE_UNBLOCK, "package_name=?", new String[]{packageName});
                return null;
            case "METHOD_IS_APP_BLOCKED": {
                Bundle result = new Bundle();
                try (Cursor cursor = db.query(TABLE_UNBLOCK, new String[]{"package_name"}, "package_name=?",
                        new String[]{packageName}, null, null, null)) {
                    result.putBoolean(EXTRA_BLOCKED, !cursor.moveToFirst());
                }
                return result;
            }
            default:
                return null;
        }
    }
}
