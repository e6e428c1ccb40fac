package com.drarerix.emoticon.love.screen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads of the call themes' flash files: each task (url, path on disk, category) is a row
 * of the "tasksmanger" table; refresh() re-reads the table into the tasks known in memory.
 */
public final class DownloadTaskManager {
    private static final String TABLE = "tasksmanger";
    private static DownloadTaskManager instance;

    public static final class Task {
        public final String url;
        public final String path;
        public final String category;

        Task(String url, String path, String category) {
            this.url = url;
            this.path = path;
            this.category = category;
        }
    }

    public static final class Helper extends SQLiteOpenHelper {
        public final SQLiteDatabase database;

        Helper(Context context) {
            super(context, "download_tasks.db", null, 1);
            database = getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, path TEXT, category TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public final Helper helper;
    private final List<Task> tasks = new ArrayList<>();

    private DownloadTaskManager(Context context) {
        helper = new Helper(context);
        refresh();
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager(MainApplication.getAppContext());
        }
        return instance;
    }

    public void addTask(String url, String path, String category) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", path);
        values.put("category", category);
        helper.database.insert(TABLE, null, values);
    }

    public synchronized void refresh() {
        tasks.clear();
        try (Cursor cursor = helper.database.query(TABLE, new String[]{"url", "path", "category"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                tasks.add(new Task(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
    }
}
