package com.drarerix.emoticon.love.screen;

/**
 * Sizes that the desktop's layout is made from.
 */
public final class LayoutUtils {
    /** The display's short and long side in pixels, read when the class loads. */
    public static int shortSide;
    public static int longSide;

    static {
        int width = DisplayUtils2.getScreenWidth(AppContext2.context);
        int height = DisplayUtils2.getScreenHeight(AppContext2.context);
        shortSide = Math.min(width, height);
        longSide = Math.max(width, height);
    }

    private LayoutUtils() {
    }

    /** The width of one cell of the app grids, set when a grid is sized. */
    public static int cellWidth;

    public static void setCellWidth(int width) {
        cellWidth = width;
    }

    /** The height of one cell of the app grids, set with its width when a drawer grid is sized. */
    public static int cellHeight;

    public static void updateCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }

    /**
     * The top of an app's icon in a drawer cell: the icon (40dp), its 2dp gap and its one-line
     * 12sp label are centred in the cell (BubbleTextView).
     */
    public static int getMarkerY() {
        android.util.DisplayMetrics dm = AppContext2.context.getResources().getDisplayMetrics();
        int content = (int) (42 * dm.density + 16 * dm.scaledDensity);
        return Math.max(0, (cellHeight - content) / 2);
    }

    /** The predicted apps' row has cells of the grid's size, so its icons start at the same height. */
    public static int getPredictedMarkerY() {
        return getMarkerY();
    }

    /** Light mode: dark labels for a light wallpaper (icon settings' "icon_font_light_mode"). */
    public static boolean isLightMode() {
        return PrefsManager.getInstance(AppContext2.context).getBoolean("icon_font_light_mode", false);
    }

    /** The tint of the desktop's text and icons: dark in light mode, else white. */
    public static int getDefaultTint() {
        return isLightMode() ? 0xFF212121 : 0xFFFFFFFF;
    }

    /** The drawer's columns: as many as the desktop's. */
    public static int getColumnCount() {
        return AppConfig2.getInstance().grid.columns;
    }
}
