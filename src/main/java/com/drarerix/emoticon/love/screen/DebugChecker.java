/*
 * Answers whether the app was built debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo,
 * and caches the answer in a static field after the first call.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

public final class DebugChecker {


    private static Boolean cachedDebuggable = null;

    public static boolean isDebuggable(Context context) {
        // Once the answer is cached, the passed context is ignored, so the answer is fixed for the
        // process lifetime.
        if (cachedDebuggable != null) {
            return cachedDebuggable;
        }
        cachedDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return cachedDebuggable;
    }

    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };
}
