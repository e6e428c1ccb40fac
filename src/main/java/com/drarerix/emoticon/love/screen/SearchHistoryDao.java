/*
 * Stores search queries in the history table through one shared SQLiteOpenHelper. queryHistory
 * returns rows newest first by lastQueryTime. addHistory removes an older copy of the same text,
 * trims the table and inserts the new row with the current time. clearHistory wipes the table and
 * compacts the file.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ContentValues;
import android.database.Cursor;

public final class SearchHistoryDao {
    private static SearchHistoryDbHelper dbHelper = new SearchHistoryDbHelper(MainApplication.getAppContext());

    public static Cursor queryHistory() {
        // The caller owns the returned cursor and must close it.
        return dbHelper.getReadableDatabase().query("history", null, null, null, null, null, "lastQueryTime desc");
    }

    public static void addHistory(final String content) {
        // The whole update is posted through UiHandler, so the delete and insert steps happen
        // later rather than inside the caller.
        UiHandler.post(new Runnable() {
            @Override
            public final void run() {
                Cursor cursor = null;
                try {
                    cursor = dbHelper.getReadableDatabase().query("history", null, "content = ?", new String[]{content}, null, null, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The existing row with the same text is deleted first, so a repeated
                        // query moves to the top instead of appearing twice.
                        dbHelper.getWritableDatabase().execSQL("delete from history where _id = " + cursor.getInt(0));
                    }
                    cursor.close();
                    cursor = dbHelper.getReadableDatabase().query("history", null, null, null, null, null, null);
                    // With six or more rows left, the first row that the unordered query returns
                    // is deleted before the insert.
                    if (cursor.getCount() >= 6) {
                        cursor.moveToFirst();
                        dbHelper.getWritableDatabase().execSQL("delete from history where _id = " + cursor.getInt(0));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("lastQueryTime", Long.valueOf(System.currentTimeMillis()));
                // lastQueryTime is what queryHistory sorts on, so the new entry comes first.
                dbHelper.getWritableDatabase().insert("history", null, values);
            }
        });
    }

    public static void clearHistory() {
        dbHelper.getWritableDatabase().execSQL("DELETE FROM history");
        // VACUUM rebuilds the database file to reclaim the space freed by the delete.
        dbHelper.getWritableDatabase().execSQL("VACUUM");
    }
}
