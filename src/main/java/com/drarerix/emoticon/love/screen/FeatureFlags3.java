package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Small helpers the app shares: install age, default-launcher state, feature switches (read from
 * the remote config, with the defaults that apply when it says nothing), package checks, files and
 * view geometry.
 */
public final class FeatureFlags3 {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int FOLDER_COLUMNS = 4;
    private static final Random random = new Random();

    private FeatureFlags3() {
    }

    /** Told whether the asked-for state holds. */
    public interface Callback {
        void onResult(boolean success);
    }

    /** The same callback under the name some callers give it. */
    public interface ResultCallback extends Callback {
    }

    private static Context app() {
        return AppContext.getAppContext();
    }

    // ---- install age ----

    /** The first start's time, kept by MainApplication (0 before that). */
    public static long getInstallTime() {
        long time = SettingsStore.getInstance(app()).getLong("lib_app_install_time", 0L);
        if (time == 0L) {
            try {
                time = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                time = System.currentTimeMillis();
            }
        }
        return time;
    }

    public static boolean isThreeDaysAfterInstall() {
        return System.currentTimeMillis() - getInstallTime() > 3 * DAY;
    }

    public static boolean isThreeDaysLater() {
        return isThreeDaysAfterInstall();
    }

    /** Installed within the last day. */
    public static boolean isNewUser() {
        return System.currentTimeMillis() - getInstallTime() < DAY;
    }

    public static long getLastBoostTime() {
        return PrefsManager.getInstance(app()).getLong("last_boost_plus_used_time", 0L);
    }

    public static String getVersionSuffix() {
        try {
            return String.valueOf(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static int getLatestVersionCode() {
        return RemoteConfig.getInt(0, "Application", "Update", "LatestVersionCode");
    }

    // ---- default launcher ----

    /** Whether this app is the default home screen. */
    public static boolean isDefaultHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = app().getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && app().getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean isDefaultLauncher() {
        return isDefaultHome();
    }

    /** Tells callback whether this app is the default home screen. */
    public static void check(Callback callback) {
        callback.onResult(isDefaultHome());
    }

    public static void addListener(Callback callback) {
        check(callback);
    }

    /** Tells callback on the main thread whether this app is the default home screen. */
    public static void postResult(final Callback callback) {
        UiHandler.post(() -> callback.onResult(isDefaultHome()));
    }

    /** Tells callback whether the default state differs now from when it is asked. */
    public static void watchDefaultChange(final Callback callback) {
        final boolean before = isDefaultHome();
        UiHandler.postDelayed(() -> callback.onResult(isDefaultHome() != before), 1000L);
    }

    // ---- feature switches ----

    public static boolean isFeatureEnabled() {
        return RemoteConfig.getBoolean(false, "Application", "SetAsDefault", "SkipWelcomePage");
    }

    public static boolean isEnabled() {
        return RemoteConfig.getBoolean(false, "Application", "Weather", "GuideDisabled");
    }

    public static boolean isEnabled(Context context, boolean defValue) {
        return RemoteConfig.getBoolean(defValue, "Application", "PeriodicCheck", "Enabled");
    }

    public static boolean isRestricted() {
        return RemoteConfig.getBoolean(false, "Application", "ClearDefaultOnReboot", "Restricted");
    }

    public static boolean isBlocked() {
        return RemoteConfig.getBoolean(false, "Application", "PeriodicCheck", "Blocked");
    }

    public static boolean isDisabled() {
        return RemoteConfig.getBoolean(false, "Application", "SetAsHome", "Disabled");
    }

    /** Whether this app is the default home: the horizontal drawer offers its set-as-home tile while it is not. */
    public static boolean isSetAsHomeEnabled() {
        return isDefaultHome();
    }

    public static boolean isWelcomeRequired() {
        return RemoteConfig.getBoolean(true, "Application", "Welcome", "Required");
    }

    public static boolean isLoadingEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "Welcome", "Loading");
    }

    public static boolean isGestureNewVersionEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "DesktopGuide", "GestureNewVersion");
    }

    public static boolean isSingleHandEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "Folder", "SingleHandGuide");
    }

    public static boolean isNativeAdEnabled() {
        return RemoteConfig.getBoolean(false, "Application", "NotificationCleaner", "ShowAds");
    }

    /** Labels wrap in languages whose words run long. */
    public static boolean shouldWrapLabels() {
        String language = DisplayUtils2.getLocale(app()).getLanguage();
        return "de".equals(language) || "ru".equals(language) || "fr".equals(language);
    }

    public static boolean shouldWrapSettingsLabel() {
        return shouldWrapLabels();
    }

    // ---- packages ----

    public static boolean isInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEnabled(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isValid(String packageName) {
        return isInstalled(packageName);
    }

    /** A package that may be looked up: a non-empty name that is installed. */
    public static boolean isAllowed(String packageName) {
        return isInstalled(packageName);
    }

    /** The app's own theme is built in. */
    public static boolean isBuiltIn(String packageName) {
        return app().getPackageName().equals(packageName);
    }

    /** Installed apps are not promoted again. */
    public static boolean isHidden(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isExcluded(String packageName) {
        return isHidden(packageName);
    }

    /** The typeface of every tab's title. */
    public static void applyTypeface(android.support.design.widget.TabLayout tabs, android.graphics.Typeface typeface) {
        android.view.ViewGroup strip = (android.view.ViewGroup) tabs.getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            android.view.View tab = strip.getChildAt(i);
            if (tab instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) tab;
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (group.getChildAt(j) instanceof android.widget.TextView) {
                        ((android.widget.TextView) group.getChildAt(j)).setTypeface(typeface);
                    }
                }
            }
        }
    }

    public static Drawable getAppIcon(String packageName) {
        try {
            return app().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable loadIcon(ComponentName component) {
        try {
            return app().getPackageManager().getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            return getAppIcon(component.getPackageName());
        }
    }

    public static Drawable loadIcon(String packageName) {
        return getAppIcon(packageName);
    }

    // ---- sound ----

    /** 0 silent, 1 vibrate, 2 normal, as AudioManager's ringer modes. */
    public static void setSoundMode(int mode) {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            try {
                audio.setRingerMode(mode);
            } catch (SecurityException ignored) {
                // do-not-disturb access is not granted
            }
        }
    }

    // ---- numbers and text ----

    /** The position seen from the other end when the layout runs right to left. */
    public static int mirrorPosition(boolean isRtl, int count, int position) {
        return isRtl ? count - 1 - position : position;
    }

    public static int resolveCurrentItem(boolean isRtl, int count, int position) {
        return mirrorPosition(isRtl, count, position);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static int scaleForMetrics(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static int scale(int dp) {
        return DisplayUtils2.dpToPx(dp);
    }

    public static int randomIndex(int size) {
        return size <= 0 ? 0 : random.nextInt(size);
    }

    public static float toFahrenheit(float celsius) {
        return celsius * 9f / 5f + 32f;
    }

    /** A stable key for a name: the name itself, "" for null. */
    public static String toKey(String name) {
        return name == null ? "" : name;
    }

    public static String trim(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    // ---- files ----

    public static void ensureDir(File dir) {
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /** Copies in to out and closes both. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copyStream(in, out);
    }

    /** A file name that stands for url: its characters other than letters, digits, '.' and '-' become '_'. */
    public static String toFileName(String url) {
        return url == null ? "" : url.replaceAll("[^A-Za-z0-9.\\-]", "_");
    }

    /** The last path segment without its extension. */
    public static String getBaseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getExtension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    // ---- screens and views ----

    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static Point getScreenSize(Context context) {
        return new Point(DisplayUtils2.getScreenWidth(context), DisplayUtils2.getScreenHeight(context));
    }

    /** Lays the launcher's content out under the status bar while a panel shows over it. */
    public static void beginShow(Activity launcher) {
        launcher.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private static Runnable showCallback;

    /** What runs once a panel over the desktop has come in (Launcher.TransitionHelper). */
    public static void setShowCallback(Runnable callback) {
        showCallback = callback;
    }

    static Runnable takeShowCallback() {
        Runnable callback = showCallback;
        showCallback = null;
        return callback;
    }

    public static void beginHide(Activity launcher) {
        launcher.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /** Puts the soft keyboard away once input is done. */
    public static void update(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Scales an icon to the launcher's icon size. */
    public static Bitmap decorate(Bitmap bitmap, Context context) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Column and row of a rank in a folder page. */
    public static int[] getCellPosition(int rank) {
        return new int[]{rank % FOLDER_COLUMNS, rank / FOLDER_COLUMNS};
    }

    /** Width and height of the view. */
    public static int[] getViewPosition(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /**
     * Writes into coords the position of view in ancestor (its translations and scroll included
     * when includeRootScroll) and returns the scale on the way.
     */
    public static float getLocationInParent(View view, View ancestor, int[] coords, boolean includeRootScroll) {
        float[] pt = {coords[0], coords[1]};
        float scale = 1f;
        View v = view;
        while (v != ancestor && v != null) {
            pt[0] = pt[0] * v.getScaleX() + v.getLeft() + v.getTranslationX();
            pt[1] = pt[1] * v.getScaleY() + v.getTop() + v.getTranslationY();
            scale *= v.getScaleX();
            Object parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null && (v != ancestor || includeRootScroll)) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
        }
        coords[0] = Math.round(pt[0]);
        coords[1] = Math.round(pt[1]);
        return scale;
    }

    public static float getLocationInAncestor(View view, View ancestor, int[] coords, boolean includeRootScroll) {
        return getLocationInParent(view, ancestor, coords, includeRootScroll);
    }
}
