/*
 * Creates search.db at version 1 with one history table holding an autoincrement id, the query
 * text and lastQueryTime, which defaults to -1. onUpgrade does nothing, so a version bump would
 * keep the old schema.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SearchHistoryDbHelper extends SQLiteOpenHelper {
    SearchHistoryDbHelper(Context context) {
        super(context, "search.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, lastQueryTime INTEGER NOT NULL DEFAULT -1);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
