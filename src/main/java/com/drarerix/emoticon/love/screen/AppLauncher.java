package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an installed app at its launcher activity. A package that is not installed, or has no
 * launcher activity, is left alone.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /**
     * @param source the kind of promotion that asks for the app ("KeyboardTheme", "Keyboard")
     */
    public static boolean launchApp(String packageName, String source) {
        Context context = MainApplication.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return ActivityLauncher.launch(context, intent);
    }
}
