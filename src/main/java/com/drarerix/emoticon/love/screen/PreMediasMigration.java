/*
 * Upgrade step for the medias table: when the target version is 2, it adds the pre_medias TEXT
 * column, which ReportDatabaseHelper.onCreate already includes for new databases.
 */
package com.drarerix.emoticon.love.screen;

import android.database.sqlite.SQLiteDatabase;

public final class PreMediasMigration extends DatabaseMigration {
    private static PreMediasMigration instance;

    private PreMediasMigration() {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
        switch (newVersion) {
            case 2:
                // An ALTER failure, such as the column already existing, is printed and swallowed
                // so the remaining migrations still run.
                try {
                    db.execSQL("ALTER TABLE medias ADD COLUMN pre_medias TEXT");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Any other target version changes nothing.
            default:
                return;
        }
    }

    public static PreMediasMigration getInstance() {
        if (instance == null) {
            synchronized (TagsTable.class) {
                if (instance == null) {
                    instance = new PreMediasMigration();
                }
            }
        }
        return instance;
    }
}
