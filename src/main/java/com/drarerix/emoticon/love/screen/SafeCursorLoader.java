/*
 * Wraps CursorLoader so that any exception thrown during the background query becomes a null
 * cursor instead of propagating from the loader thread.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public final class SafeCursorLoader extends CursorLoader {
    public SafeCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Callers must handle a null result both when the query failed and when the provider returned
     * nothing.
     */
    @Override
    public final Cursor loadInBackground() {
        Cursor cursor = null;
        try {
            cursor = super.loadInBackground();
        } catch (Exception e) {
        }
        return cursor;
    }
}
