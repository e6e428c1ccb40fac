/*
 * Opens the report SQLite database at schema version 2 through a lazily created helper. init
 * builds the helper with the application context and immediately opens a writable database, which
 * makes SQLiteOpenHelper run onCreate for a new file or onUpgrade for an older one. onCreate
 * builds seven tables in one transaction, and onUpgrade hands the new version to each migration
 * from ReportManager.getMigrations.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReportDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "crazz_keyboard_report.db";
    private static ReportDatabaseHelper instance;
    protected Context context;

    private ReportDatabaseHelper(Context context) {
        // At version 2, an existing database at version 1 goes through onUpgrade, where
        // PreMediasMigration adds pre_medias.
        super(context, DATABASE_NAME, null, 2);
        this.context = context;
    }

    public static void init() {
        if (instance == null) {
            synchronized (ReportDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ReportDatabaseHelper(MainApplication.getAppContext());
                    // Opening the database here, rather than on the first query, makes table
                    // creation or migration happen during init.
                    instance.getWritableDatabase();
                }
            }
        }
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, and init's own lock
     * on it is reentrant, so calling init while holding it cannot deadlock.
     */
    public static synchronized ReportDatabaseHelper getInstance() {
        ReportDatabaseHelper reportDatabaseHelper;
        synchronized (ReportDatabaseHelper.class) {
            if (instance == null) {
                init();
            }
            reportDatabaseHelper = instance;
        }
        return reportDatabaseHelper;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // If any statement throws, the exception is printed and endTransaction runs without
        // setTransactionSuccessful, so SQLite rolls back every table created in this call.
        try {
            db.beginTransaction();
            db.execSQL("CREATE TABLE IF NOT EXISTS medias (_id INTEGER PRIMARY KEY," + "media_id TEXT," + "hostapp TEXT," + "click INTEGER," + "impression INTEGER," + "tag TEXT," + "src TEXT," + "time TEXT," + "indexes INTEGER," + "token TEXT," + "pre_medias TEXT" + ");");
            TagsTable.createTable(db);
            db.execSQL("CREATE TABLE IF NOT EXISTS text (_id INTEGER PRIMARY KEY," + "time TEXT," + "texts TEXT," + "media_id TEXT," + "type TEXT," + "hostapp TEXT" + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS suggestion (_id INTEGER PRIMARY KEY," + "tag TEXT," + "click INTEGER," + "hostapp TEXT," + "impression INTEGER," + "time TEXT" + ");");
            FavoritesTable.createTable(db);
            DislikeTable.createTable(db);
            RelatedTagsTable.createTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The getInstance result is discarded; getMigrations is static and builds a fresh list
        // each time.
        ReportManager.getInstance();
        // oldVersion is not passed on, so each migration decides what to do from newVersion alone.
        for (DatabaseMigration migration : ReportManager.getMigrations()) {
            migration.onUpgrade(db, newVersion);
        }
    }
}
