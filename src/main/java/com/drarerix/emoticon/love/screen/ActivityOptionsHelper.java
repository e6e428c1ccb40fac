package com.drarerix.emoticon.love.screen;

import android.app.ActivityOptions;
import android.content.Context;

/**
 * Options for starting an activity from a context outside the launcher's windows.
 */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    /** Plain options that keep the system's default transition. */
    public static ActivityOptions from(Context context) {
        return ActivityOptions.makeBasic();
    }
}
