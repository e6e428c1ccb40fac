package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the crash-reporting host that the app starts its kits in (the service itself is
 * not rebuilt): it keeps the context and the kits, and tells whether the app is a debug build.
 */
public final class ContextSource {
    private static ContextSource current;

    public final Context context;
    public final Object[] kits;

    private ContextSource(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized ContextSource init(Context context, Object... kits) {
        current = new ContextSource(context.getApplicationContext() != null ? context.getApplicationContext() : context, kits);
        return current;
    }

    public static ContextSource current() {
        return current;
    }

    public static boolean isDebuggable() {
        Context context = current != null ? current.context : AppContext.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
