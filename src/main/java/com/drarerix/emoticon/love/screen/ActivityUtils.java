package com.drarerix.emoticon.love.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity state checks, the activity behind a context, and the window styles the app's screens
 * use (content under a transparent status bar, full screen).
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity a context stands for, through wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity fromContext(Context context) {
        return getActivity(context);
    }

    public static Window getWindow(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity.getWindow() : null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    public static boolean isFinishing(Activity activity) {
        return activity.isFinishing();
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity.isFinishing();
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return !isFinishingOrDestroyed(activity);
    }

    /** Content drawn under a transparent status bar. */
    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setupStatusBar(Activity activity) {
        setupWindow(activity);
    }

    /** The status bar in color, content below it. */
    public static void setupStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setupActivity(Activity activity) {
        setupWindow(activity);
    }

    public static void init(Activity activity) {
        setupWindow(activity);
    }

    public static void initActivity(Activity activity) {
        setupWindow(activity);
    }

    public static void applyWindowInsets(Activity activity) {
        setupWindow(activity);
    }

    public static void onWindowAttached(Activity activity) {
        if (!isFinishingOrDestroyed(activity)) {
            setupWindow(activity);
        }
    }

    /** flags: extra system-ui flags on top of the transparent status bar. */
    public static void applyWindowFlags(Activity activity, int flags) {
        setupWindow(activity);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavBarColor(Window window, int color) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        ActivityLauncher.startForResult(activity, intent, requestCode);
    }

    /** Asks for the camera, which the lock screens use to take a picture. */
    public static void requestPermissions(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
