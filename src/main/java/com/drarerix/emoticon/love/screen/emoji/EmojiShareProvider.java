/*
 * Extends FileProvider so that a query asking for exactly one column, "orientation", gets a
 * one-row cursor holding 0. Any other projection, including null, goes to FileProvider's own
 * query.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import android.support.v4.content.FileProvider;

public class EmojiShareProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Cursor query;
        // FileProvider's own query answers only display-name and size columns, so this column is
        // answered here instead.
        if (strArr == null || strArr.length != 1 || !"orientation".equals(strArr[0])) {
            query = super.query(uri, strArr, str, strArr2, str2);
        } else {
            MatrixCursor matrixCursor = new MatrixCursor(strArr, 1);
            query = matrixCursor;
            matrixCursor.addRow(new Integer[]{0});
        }
        return query;
    }
}
