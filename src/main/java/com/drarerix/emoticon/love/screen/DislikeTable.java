/*
 * Holds the schema for the dislike table, whose columns match favorites except that an action
 * column replaces src. ReportDatabaseHelper.onCreate calls createTable, and the lazily created
 * singleton is listed among the migrations but upgrades nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class DislikeTable extends DatabaseMigration {
    private static DislikeTable instance;

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS means a repeated call leaves an existing table and its rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS dislike (_id INTEGER PRIMARY KEY," + "media_id TEXT," + "hostapp TEXT," + "click INTEGER," + "impression INTEGER," + "tag TEXT," + "action TEXT," + "time TEXT," + "indexes INTEGER," + "token TEXT " + ");");
    }

    private DislikeTable() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static DislikeTable getInstance() {
        if (instance == null) {
            synchronized (DislikeTable.class) {
                if (instance == null) {
                    instance = new DislikeTable();
                }
            }
        }
        return instance;
    }
}
