package com.drarerix.emoticon.love.screen.customize;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved wallpapers, one row each, by type (0: the app's own), in a small SQLite table. A
 * subclass serves another table of its own database the same way (LaunchHistoryProvider).
 */
public class WallpaperProvider extends ContentProvider {
    public static final String AUTHORITY = "com.drarerix.emoticon.love.screen.wallpaper";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/wallpapers");
    private final String database;
    private final String table;
    private final String schema;
    private final Uri contentUri;
    private final String type;
    private SQLiteOpenHelper helper;

    public WallpaperProvider() {
        this("wallpapers.db", "wallpapers", "type INTEGER, uri TEXT", CONTENT_URI, "vnd.android.cursor.dir/vnd." + AUTHORITY);
    }

    /** Serves the table, made with the columns of schema beside _id, in the database file. */
    protected WallpaperProvider(String database, String table, String schema, Uri contentUri, String type) {
        this.database = database;
        this.table = table;
        this.schema = schema;
        this.contentUri = contentUri;
        this.type = type;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), database, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + schema + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table, values, selection, selectionArgs);
    }
}
