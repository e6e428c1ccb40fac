/*
 * Holds the schema for the related_tags table, which pairs a tag with a related tag and keeps
 * click, impression, index, all_related and time columns. ReportDatabaseHelper.onCreate calls
 * createTable; the lazily created singleton is listed among the migrations with an empty
 * onUpgrade.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class RelatedTagsTable extends DatabaseMigration {
    private static RelatedTagsTable instance;

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run against a database that already has the table
        // without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS related_tags (_id INTEGER PRIMARY KEY," + "tag TEXT," + "related_tag TEXT," + "click INTEGER," + "impression INTEGER," + "indexes INTEGER," + "all_related TEXT," + "time TEXT);");
    }

    private RelatedTagsTable() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static RelatedTagsTable getInstance() {
        if (instance == null) {
            synchronized (RelatedTagsTable.class) {
                if (instance == null) {
                    instance = new RelatedTagsTable();
                }
            }
        }
        return instance;
    }
}
