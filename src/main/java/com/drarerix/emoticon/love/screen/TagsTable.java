/*
 * Holds the schema for the tags table, with tag, click, hostapp, impression, time and indexes
 * columns. ReportDatabaseHelper.onCreate calls createTable; the lazily created singleton is listed
 * among the migrations and does nothing on upgrade.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class TagsTable extends DatabaseMigration {
    private static TagsTable instance;

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tags (_id INTEGER PRIMARY KEY," + "tag TEXT," + "click INTEGER," + "hostapp TEXT," + "impression INTEGER," + "time TEXT," + "indexes INTEGER" + ");");
    }

    private TagsTable() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static TagsTable getInstance() {
        if (instance == null) {
            // This class monitor is also locked when DatabaseHolder, PlaceholderTable and
            // PreMediasMigration create their instances.
            synchronized (TagsTable.class) {
                if (instance == null) {
                    instance = new TagsTable();
                }
            }
        }
        return instance;
    }
}
