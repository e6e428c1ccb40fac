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
        return Launcher.COLUMNS;
    }
}
