package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }
}
