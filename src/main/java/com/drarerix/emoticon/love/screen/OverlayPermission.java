package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Drawing over other apps: whether it is allowed, and asking for it in the system settings, then
 * coming back to the given screen and running the given task once it is allowed.
 */
public final class OverlayPermission {
    private static final long CHECK_MILLIS = 500L;
    private static final int MAX_CHECKS = 240;

    private OverlayPermission() {
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(final Class<?> returnTo, final Runnable onGranted) {
        final Context context = AppContext.getAppContext();
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            private int checks;

            @Override
            public void run() {
                if (hasOverlayPermission(context)) {
                    context.startActivity(new Intent(context, returnTo)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    if (onGranted != null) {
                        onGranted.run();
                    }
                } else if (++checks < MAX_CHECKS) {
                    handler.postDelayed(this, CHECK_MILLIS);
                }
            }
        }, CHECK_MILLIS);
    }
}
