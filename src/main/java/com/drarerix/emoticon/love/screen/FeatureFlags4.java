package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether this is a debuggable build: debug logging, test mode and the checks that only
 * developers' builds run follow it.
 */
public class FeatureFlags4 {
    protected FeatureFlags4() {
    }

    public static boolean isDebug() {
        Context context = AppContext.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    public static boolean isDebugging() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isLoggingEnabled() {
        return isDebug();
    }

    public static boolean isTestMode() {
        return isDebug();
    }
}
