package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * The launcher's side of the application object. MainApplication extends it, so the application
 * that the manifest names is the LauncherApplication the code casts to. It keeps the launcher's
 * process-wide state and answers what this build and this device are.
 */
public class LauncherApplication extends Application implements ResultListener {
    private static final String PREFS = "launcher_application";
    private static final String KEY_FIRST_VERSION_CODE = "first_version_code";
    private static final String KEY_SETUP_DONE = "setup_done";

    /** Welcome themes; none is chosen until applyDefaultTheme() or a caller sets one. */
    public static final int THEME_NONE = 0;
    public static final int THEME_DEFAULT = 1;
    public static int welcomeTheme = THEME_NONE;

    /** Set once the crash reporter has been set up; reports go out only after that. */
    public static boolean crashReportingInitialized;
    /** Set when the user's consent lets data collection start. */
    public static boolean dataCollectionStarted;

    private static LauncherApplication instance;

    /** The launcher's state in this process; it exists once the main process has started. */
    public Object launcherState;
    /** Which activities are created, started and resumed; registered in onCreate. */
    public ActivityLifecycleMonitor activityLifecycleMonitor;
    /** Receivers the start-up registers in the main process. */
    public BroadcastCallback downloadReceiver;
    public BroadcastCallback wallpaperReceiver;
    /** When the clipboard last changed. */
    public static long lastClipChangedTime;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = prefs();
        if (prefs.getInt(KEY_FIRST_VERSION_CODE, -1) == -1) {
            prefs.edit().putInt(KEY_FIRST_VERSION_CODE, getCurrentVersionInfo().code).apply();
        }
        launcherState = new Object();
        activityLifecycleMonitor = new ActivityLifecycleMonitor();
        registerActivityLifecycleCallbacks(activityLifecycleMonitor);
    }

    /** The session and config events of the app's event bus. */
    @Override
    public void onResult(String event, ScreenResult result) {
        Analytics.logEvent(event);
    }

    public static void onPrimaryClipChanged() {
        lastClipChangedTime = System.currentTimeMillis();
    }

    /** Called when the user accepts data collection. */
    public void onConsentAccepted() {
        Analytics.logEvent("GDPR_Consent_Accepted");
    }

    public static LauncherApplication getInstance() {
        return instance;
    }

    /**
     * The launch step of the start-up (AppLaunchTask): the components it sets up are the start-up
     * steps' own (EarlyStartup, MainProcessStartup, PostStartupTasks), so it has none left to do.
     */
    public void initComponents(LauncherApplication app) {
    }

    public static Context getContext() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A version of this app: its code and name. */
    public static final class VersionInfo {
        public final int code;
        public final String name;

        VersionInfo(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static VersionInfo getCurrentVersionInfo() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return new VersionInfo(info.versionCode, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new VersionInfo(-1, "");
        }
    }

    /** The version this device first ran: the lowest the user has had. */
    public static VersionInfo getMinVersionInfo() {
        VersionInfo current = getCurrentVersionInfo();
        int first = prefs().getInt(KEY_FIRST_VERSION_CODE, current.code);
        return first == current.code ? current : new VersionInfo(first, "");
    }

    public static boolean isLoggingEnabled() {
        return FeatureFlags.analyticsEnabled;
    }

    public static boolean isDebugBuild() {
        return FeatureFlags.debugMode;
    }

    public static boolean isCrashReportingEnabled() {
        return crashReportingInitialized;
    }

    public static void startDataCollection() {
        dataCollectionStarted = true;
    }

    /** This build is neither the Flash nor the Lollipop launcher. */
    public static boolean isLauncherFlash() {
        return false;
    }

    public static boolean isLauncherLollipop() {
        return false;
    }

    public static boolean isTablet() {
        return instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFoldDevice() {
        return instance.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** A tall screen (18:9 or taller) that shows the launcher edge to edge. */
    public static boolean isFullScreen() {
        DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide >= 2 * shortSide - shortSide / 10;
    }

    public static boolean isNavigationBarTranslucent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isDarkMode() {
        return (instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode() {
        return isDarkMode();
    }

    public static boolean isHighContrast() {
        return Settings.Secure.getInt(instance.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    public static void applyDefaultTheme() {
        welcomeTheme = THEME_DEFAULT;
    }

    /** The welcome themes and button styles of other builds; this build shows the default one. */
    public static boolean isLightTheme() {
        return false;
    }

    public static boolean isDarkTheme() {
        return false;
    }

    public static boolean isSecondaryTheme() {
        return false;
    }

    public static boolean isTertiaryTheme() {
        return false;
    }

    public static boolean isQuaternaryTheme() {
        return false;
    }

    public static boolean isQuinaryTheme() {
        return false;
    }

    public static boolean isHighlightTheme() {
        return false;
    }

    public static boolean isRedButtonTheme() {
        return false;
    }

    public static boolean isWhiteButtonTheme() {
        return false;
    }

    public static boolean isWhiteButtonStyle() {
        return false;
    }

    public static boolean isDarkButtonStyle() {
        return false;
    }

    public static boolean isPinkButtonStyle() {
        return false;
    }

    public static boolean isAltStyle() {
        return false;
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean useAlternateIcons() {
        return false;
    }

    public static boolean isCustomizeDisabled() {
        return false;
    }

    public static boolean isMagicFingerEnabled() {
        return true;
    }

    public static boolean isFlashRestoreEnabled() {
        return false;
    }

    public static boolean hasWelcomeLottieImages() {
        return hasAssets("lottie/welcome");
    }

    public static boolean hasAlternateWelcomeLottieImages() {
        return hasAssets("lottie/welcome_alt");
    }

    private static boolean hasAssets(String folder) {
        try {
            String[] files = instance.getAssets().list(folder);
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** The intro video plays where the app ships its raw resource "startup". */
    public static boolean shouldShowIntroVideo() {
        return instance.getResources().getIdentifier("startup", "raw", instance.getPackageName()) != 0;
    }

    public static boolean isSetupDone() {
        return prefs().getBoolean(KEY_SETUP_DONE, false);
    }

    /** The set-as-home page was shown: the launcher's setup counts as done from here on. */
    public static void refreshLauncherState() {
        prefs().edit().putBoolean(KEY_SETUP_DONE, true).apply();
    }

    /** The optimized set-as-home flow logs its own events beside the plain ones. */
    public static void checkOptimizeLogging() {
        Analytics.logEvent("Opening_SetAsHome_Optimize_Checked");
    }

    public static void prepareOptimizeEvent() {
        Analytics.logEvent("Opening_SetAsHome_Optimize_Prepared");
    }

    public static void initializeKeyboardGuide() {
        prefs().edit().putLong("keyboard_guide_time", System.currentTimeMillis()).apply();
    }

    /** Where the screen flash's settings lead back to: the launcher's settings. */
    public static android.content.Intent getSettingsEntry(Context context) {
        return new android.content.Intent(context,
                com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity.class);
    }

    public static void reportAttribution(String installType, Object attributionInfo) {
        Analytics.logEvent("install_attribution", "install_type", installType,
                "attribution", String.valueOf(attributionInfo));
    }
}
