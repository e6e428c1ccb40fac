package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The application context.
 */
public final class AppGlobals {
    public static Context context = AppContext.getAppContext();

    private AppGlobals() {
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }
}
