/*
 * Abstract contract for a data source addressed by a string argument. Subclasses count and list
 * items, query records as key-value maps with an extra long argument, load icons, report support
 * and existence, and map the string to a Uri or a path.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JunkDataProvider {
    protected static final String TAG = JunkDataProvider.class.getSimpleName();

    protected abstract int countItems(String str);

    public abstract ArrayList<HashMap<String, Object>> queryRecords(String str, long j);

    protected abstract Bitmap loadIcon(String str, String str2);

    public abstract ArrayList<IconSet.Icon> listItems(String str);

    public abstract boolean isSupported(String str);

    public abstract boolean exists(String str);

    protected abstract Uri toUri(String str);

    protected abstract String getPath(String str);
}
