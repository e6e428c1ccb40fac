/*
 * Contract that each table helper implements so ReportDatabaseHelper.onUpgrade can hand it the
 * database and target version.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseMigration {
    public abstract void onUpgrade(SQLiteDatabase db, int newVersion);
}
