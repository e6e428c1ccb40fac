/*
 * Writes log lines only when the app is debuggable. Because the tag prefix is null, the tag always
 * resolves to AcbService.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class ServiceLog {

    /**
     * The level is an android.util.Log priority such as Log.DEBUG and is passed through to
     * Log.println.
     */
    public static void log(Context context, int level, String message) {
        if (!DebugChecker.isDebuggable(context)) {
            return;
        }
        String tag = SERVICE_TAG_PREFIX;
        tag = TextUtils.isEmpty(tag) ? SERVICE_TAG : "AcbService" + "-" + tag;
        Log.println(level, tag, message);
    }

    private static final String SERVICE_TAG = "AcbService";
    private static final String SERVICE_TAG_PREFIX = null;
}
