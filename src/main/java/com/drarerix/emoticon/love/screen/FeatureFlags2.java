package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/**
 * What this device's Android version offers (the flags), the launcher's switches from the remote
 * configuration, and small screen and navigation helpers that go with them.
 */
public final class FeatureFlags2 {
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean isLollipop = ATLEAST_LOLLIPOP;
    public static final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean CIRCULAR_REVEAL_ENABLED = ATLEAST_LOLLIPOP;
    /** Notification access (the listener service) exists from API 18. */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean notificationBadgeEnabled = enabled;
    /** "mobile_data" moved to the global settings table in API 17. */
    public static final boolean useGlobalSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    /** ANSWER_PHONE_CALLS exists from API 26. */
    public static final boolean answerCallsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean transparentToolbar = ATLEAST_LOLLIPOP;
    /** Color filters tint drag views from API 21; older versions use a color matrix. */
    public static final boolean useColorFilter = ATLEAST_LOLLIPOP;
    /** Home started from the clear-default screen clears the task above it from API 21. */
    public static final boolean needsNewTaskFlag = ATLEAST_LOLLIPOP;
    public static final boolean isRtl = DisplayUtils2.isRtl();
    public static final boolean isHidden = RemoteConfig.getBoolean(false, "Application", "Emoji", "StoreHidden");
    public static final boolean iconBadge = RemoteConfig.getBoolean(true, "Application", "IconBadge", "Enabled");
    public static final boolean legacyMode = RemoteConfig.getBoolean(false, "Application", "IconBadge", "LegacyMode");
    public static final boolean plusEnabled = RemoteConfig.getBoolean(true, "Application", "IconBadge", "PlusEnabled");
    public static final boolean useWizardMode = RemoteConfig.getBoolean(true, "Application", "SetAsDefault", "WizardMode");

    private FeatureFlags2() {
    }

    public static Activity getActivity(Context context) {
        return ActivityUtils.getActivity(context);
    }

    /** The folder name under the app's files, made when missing. */
    public static File getDir(String name) {
        File dir = new File(AppContext.getAppContext().getFilesDir(), name);
        FeatureFlags3.ensureDir(dir);
        return dir;
    }

    public static void setFlag(Context context, String key, int value) {
        PrefsManager.getInstance(context).putInt(key, value);
    }

    public static void setInt(Context context, String key, int value) {
        setFlag(context, key, value);
    }

    public static void markGuideShown(Context context) {
        PrefsManager.getInstance(context).putBoolean("pref_key_notification_guide_shown", true);
    }

    public static void recordApplied(String theme) {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putString("pref_key_applied_theme", theme);
        prefs.putLong("pref_key_applied_theme_time", System.currentTimeMillis());
    }

    /** The launcher can apply themes itself while it is the home screen. */
    public static boolean isFeatureEnabled(Context context) {
        return FeatureFlags3.isDefaultHome();
    }

    /** Goes to the home screen. */
    public static void startHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setPackage(context.getPackageName());
        ActivityLauncher.launch(context, home);
    }

    /** Starts the launcher afresh, as after its icons changed. */
    public static void restartLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setPackage(context.getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityLauncher.launch(context, home);
    }

    /** Leaves a screen that a notification opened by going back to the home screen. */
    public static void refresh(Context context) {
        startHome(context);
    }

    public static void restartApp(Context context) {
        restartLauncher(context);
    }

    /** Data collection runs in the app's main process. */
    public static boolean isEnabled(Context context) {
        return AutopilotUtils.isMainProcess(context);
    }

    /** The smart folder sits on the desktop. */
    public static void openSmartFolder(Context context) {
        startHome(context);
    }

    public static void onWelcomeFinished(Context context) {
        startHome(context);
    }

    /** Keeps the flag for the theme and returns to the home screen, where it applies. */
    public static void launchFallback(Activity activity, String key, int value) {
        setFlag(activity, key, value);
        startHome(activity);
        activity.finish();
    }

    /** Sets the defaults the launcher's switches start from. */
    public static void init(Context context) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        if (!prefs.contains("pref_key_applied_theme")) {
            prefs.putString("pref_key_applied_theme", context.getPackageName());
        }
    }

    public static void onLauncherAttached(Activity launcher) {
        ActivityUtils.setupWindow(launcher);
    }

    /** Content under a transparent status bar. */
    public static void applyWindowFlags(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** A dialog window without its own background or dim. */
    public static void applyWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void enableFullscreen(Activity activity) {
        ActivityUtils.setFullScreen(activity);
    }

    public static void applyToActivity(Activity activity) {
        ActivityUtils.setupWindow(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        applyWindowFlags(activity.getWindow());
    }

    public static void applyImmersiveMode(Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            ActivityUtils.setupWindow(activity);
        }
    }
}
