/*
 * Lazily created singleton with no table of its own; ReportManager.getMigrations lists it, and its
 * onUpgrade does nothing, so upgrades pass over it.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class PlaceholderTable extends DatabaseMigration {
    private static PlaceholderTable instance;

    private PlaceholderTable() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    public static PlaceholderTable getInstance() {
        if (instance == null) {
            // Locks the TagsTable class monitor, the same one used when creating TagsTable,
            // DatabaseHolder and PreMediasMigration.
            synchronized (TagsTable.class) {
                if (instance == null) {
                    instance = new PlaceholderTable();
                }
            }
        }
        return instance;
    }
}
