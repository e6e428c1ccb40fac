package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The grid and sizes that the launcher lays out with: the desktop's columns and rows, the drawer's
 * page grid, the icon and label sizes (dp, sp) and the screen's density.
 */
public final class DeviceProfile {
    /** The desktop's grid. */
    public final int numColumns;
    public final int numRows;
    /** A drawer page's columns and rows. */
    public final int widthSize;
    public final int rowCount;
    /** How many recommended items fill one row of the drawer. */
    public final int itemLimit;
    /** The icon's size in dp and its label's in sp, as the icons on the desktop have them. */
    public final float iconSize = 40;
    public final float iconTextSize = 12;
    /** The height of the pages in dp: the screen less the status bar, the dock and the buttons. */
    public final float workspaceHeight;
    public final int dpi;

    public DeviceProfile(Context context, int columns, int rows) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        numColumns = columns;
        numRows = rows;
        widthSize = columns;
        rowCount = rows;
        itemLimit = columns;
        dpi = metrics.densityDpi;
        workspaceHeight = metrics.heightPixels / metrics.density - 156;
    }
}
