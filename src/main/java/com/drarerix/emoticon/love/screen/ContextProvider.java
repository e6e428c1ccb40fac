package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The application context, for code that has none of its own.
 */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static Context get() {
        return AppContext.getAppContext();
    }
}
