package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

/**
 * Session events go through a content provider call, so all processes share one session state.
 */
public final class SessionTracker {

    /**
     * Synchronized so that start and stop calls from this process are sent one at a time.
     */
    public static synchronized void onActivityStart() {
        Thread.currentThread().getId();

        ProviderCaller.call(
                SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_ON_ACTIVITY_START", null, null);
        Thread.currentThread().getId();
    }

    public static synchronized void onActivityStop(boolean isBackPressed) {
        Thread.currentThread().getId();

        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_IS_BACK_PRESSED", isBackPressed);
        ProviderCaller.call(
                SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_ON_ACTIVITY_STOP", null, extras);
        Thread.currentThread().getId();
    }

    public static boolean isSessionStarted() {
        Bundle result = ProviderCaller.call(SessionProviderUri.get(MainApplication.getAppContext()),"METHOD_IS_SESSION_START", null, null);
        // A null result counts as no session started.
        return result == null ? false : result.getBoolean("EXTRA_IS_SESSION_START");
    }
}
