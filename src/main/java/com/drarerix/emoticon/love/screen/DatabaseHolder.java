/*
 * Lazily created singleton that ReportManager.getMigrations lists among the schema migrations; its
 * onUpgrade does nothing, so a database upgrade passes over it unchanged.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder extends DatabaseMigration {
    private static DatabaseHolder instance;
    public SQLiteDatabase database;

    private DatabaseHolder() {
    }

    /**
     * Double-checked creation: the second null test under the lock stops two racing threads from
     * each constructing an instance.
     */
    private static void ensureInstance() {
        if (instance == null) {
            synchronized (TagsTable.class) {
                if (instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static DatabaseHolder getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }
}
