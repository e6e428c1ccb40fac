/*
 * Opens app_icons.db, which holds an icon and label cache table and an icon_pack table. Both
 * tables are keyed by component name and profile id, so each pair has at most one row.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class IconCacheDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 8;
    private static final String TABLE_NAME = "cache";

    public IconCacheDatabase(Context context) {
        super(context, "app_icons.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "componentName TEXT NOT NULL, " +
                "profileId INTEGER NOT NULL, " +
                "lastUpdated INTEGER NOT NULL DEFAULT 0, " +
                "version INTEGER NOT NULL DEFAULT 0, " +
                "icon BLOB, " +
                "icon_low_res BLOB, " +
                "label TEXT, " +
                "system_state TEXT, " +
                "PRIMARY KEY (componentName, profileId) );");

        db.execSQL("CREATE TABLE IF NOT EXISTS icon_pack (" +
                "componentName TEXT NOT NULL, " +
                "profileId INTEGER NOT NULL, " +
                "imageSrc TEXT, " +
                "enabled INTEGER NOT NULL DEFAULT 1, " +
                "PRIMARY KEY (componentName, profileId) );");
    }

    /**
     * Any version change drops the icons and cache tables and rebuilds them, so cached icons are
     * lost whenever DATABASE_VERSION is raised. icon_pack is not dropped and keeps its rows,
     * because onCreate only creates missing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            dropAndRecreate(db);
        }
    }

    void dropAndRecreate(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS icons");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
