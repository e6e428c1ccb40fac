package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts activities from any context; a missing target is reported back instead of thrown.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Starts intent; returns false when no activity takes it. */
    public static boolean launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Starts the activity of action, for this app's package when withPackage. */
    public static boolean launch(Context context, String action, boolean withPackage) {
        Intent intent = new Intent(action);
        if (withPackage) {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        return launch(context, intent);
    }

    /** Opens url (a web or market link) in the app that handles it. */
    public static boolean launch(Context context, String url) {
        return launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the system's mobile network settings. */
    public static boolean launch(Context context) {
        return launch(context, "android.settings.DATA_ROAMING_SETTINGS", false);
    }

    /** Starts the activity class; from outside an activity in a new task. */
    public static boolean launch(Context context, Class<?> activity) {
        return launch(context, new Intent(context, activity));
    }

    public static boolean startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Starts intent for a result; when nothing can take it, toasts the string errorRes. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, int errorRes) {
        boolean started = startForResult(activity, intent, requestCode);
        if (!started) {
            android.widget.Toast.makeText(activity, errorRes, android.widget.Toast.LENGTH_SHORT).show();
        }
        return started;
    }

    /** Opens the theme package's page in the app store. */
    public static boolean launchTheme(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return launch(AppContext.getAppContext(), intent);
    }
}
