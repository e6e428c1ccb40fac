package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The wallpaper touch guide's course: WallpaperGuideView reports here when its swipe run ends.
 */
public final class WallpaperGuideFlow {
    static final String PREF_RESULT = "wallpaper_touch_guide_result";

    private WallpaperGuideFlow() {
    }

    /** Keeps how the guide ended (1: its run finished), so that it is known to have been shown. */
    public static void onGuideFinished(Context context, int result) {
        context.getSharedPreferences(AppContext2.MAIN_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(PREF_RESULT, result).apply();
    }
}
