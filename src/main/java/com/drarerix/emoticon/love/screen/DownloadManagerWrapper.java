/*
 * Wraps the system DownloadManager so that a query returns null instead of failing when the
 * service is missing or the query raises IllegalArgumentException or SQLiteException; only the
 * SQLite failure is logged.
 */
package com.drarerix.emoticon.love.screen;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DownloadManagerWrapper {
    private static final String tag = DownloadManagerWrapper.class.getSimpleName();

    private final DownloadManager manager;

    public DownloadManagerWrapper(Context context) {
        this((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private DownloadManagerWrapper(DownloadManager manager) {
        this.manager = manager;
    }

    public final Cursor query(DownloadManager.Query query) {
        try {
            final DownloadManager manager = this.manager;
            if (manager != null) {
                return manager.query(query);
            }
        } catch (IllegalArgumentException e) {
        } catch (SQLiteException e) {
            Log.e(tag, "Can't query the download manager", e);
        }
        // Reached on every failure path, so callers must handle a null cursor.
        return null;
    }
}
