/*
 * Holds the schema for the favorites table, which has the medias columns except pre_medias.
 * ReportDatabaseHelper.onCreate calls createTable, while the lazily created singleton is listed
 * among the migrations and does nothing on upgrade.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class FavoritesTable extends DatabaseMigration {
    private static FavoritesTable instance;

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a second call a no-op for an existing table, so stored rows survive.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY," + "media_id TEXT," + "hostapp TEXT," + "click INTEGER," + "impression INTEGER," + "tag TEXT," + "src TEXT," + "time TEXT," + "indexes INTEGER," + "token TEXT " + ");");
    }

    private FavoritesTable() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static FavoritesTable getInstance() {
        if (instance == null) {
            synchronized (FavoritesTable.class) {
                if (instance == null) {
                    instance = new FavoritesTable();
                }
            }
        }
        return instance;
    }
}
