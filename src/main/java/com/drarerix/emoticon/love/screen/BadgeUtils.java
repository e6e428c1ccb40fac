package com.drarerix.emoticon.love.screen;

/** Which apps count their own badges. */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    /** True once the app has sent a badge count of its own (AppBadgeReceiver keeps them). */
    public static boolean isNativeSupported(String packageName) {
        return DesktopModel.hasBadgeCounts(MainApplication.getAppContext(), packageName);
    }
}
