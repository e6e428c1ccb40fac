package com.drarerix.emoticon.love.screen;

import android.app.Application;

/**
 * The application that the session and region services were started with; null until their
 * start-up task ran.
 */
public final class ApplicationHolder {
    public static Application appContext;

    private ApplicationHolder() {
    }
}
