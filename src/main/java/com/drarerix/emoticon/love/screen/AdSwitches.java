package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Whether a screen goes without ads: only a paid user does, and there is no billing here
 * (CurrentUserHolder.isVip).
 */
public final class AdSwitches {
    private AdSwitches() {
    }

    /** forLock: the question is asked for the app lock's panel. */
    public static boolean isAdFree(Context context, boolean forLock) {
        return CurrentUserHolder.isVip();
    }
}
