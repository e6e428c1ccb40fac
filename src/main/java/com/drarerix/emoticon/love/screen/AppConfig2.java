package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.drarerix.emoticon.love.screen.customize.CustomizeService;

/**
 * The launcher's shared state: the application context and the kind of wallpaper set now.
 */
public final class AppConfig2 {
    private static final String TAG = "AppConfig2";

    public static Context appContext = AppContext2.context;

    private static AppConfig2 instance;

    /** One of ModeConstants: no live wallpaper, this app's live wallpaper, another one. */
    public int wallpaperMode = ModeConstants.MODE_FIRST;

    /** The installed apps' icons and names. */
    public final AppInfoProvider2 appInfoProvider = new AppInfoProvider2(appContext);
    /** The app drawer's settings. */
    public final DrawerConfig drawerConfig = new DrawerConfig();

    /** Desktop icons that the remote config replaces (WifiStateReceiver and the workers use it). */
    public final FeatureIconDisplay featureIconDisplay = new FeatureIconDisplay();

    /** The icon pack chosen in the desktop settings, null when none is. */
    public IconPackDialog.IconPack iconPackInfo = IconPackDialog.loadChosen(appContext);

    /** The desktop's grid, which the app grids (hide apps, folders) follow. */
    public final GridConfig grid = new GridConfig();

    /** The installed apps and the smart assistant's switches (the recent-apps code reads them). */
    public final AppsModel model = new AppsModel();
    /** The recent apps of the launch history, for the smart assistant's popup. */
    public final RecentAppsLoader recentAppsLoader = new RecentAppsLoader(appContext);

    /** The installed apps, and whether the smart assistant and its suggestions are on. */
    public static final class AppsModel {
        public boolean smartAssistantEnabled = RemoteConfig.getBoolean(false, "Application", "SmartAssistant", "Enabled");
        public boolean recentSuggestionsEnabled = RemoteConfig.getBoolean(true, "Application", "SmartAssistant", "RecentSuggestions");

        public java.util.List<AppInfo> getAllApps() {
            return DesktopModel.loadApps(appContext);
        }
    }

    /** The launcher theme applied now; the customize service sets it when it applies one. */
    public final ThemeHolder themeHolder = new ThemeHolder();

    /** Shapes the icons to the theme; the built-in theme leaves them as they are. */
    public IconProcessor bitmapProcessor = new IdentityIconProcessor();

    public static final class ThemeHolder {
        public ThemeInfo3 current = ThemeInfo3.fromConfig(CurrentUserHolder.getCurrentTheme(), null);

        /** The resources of the theme applied now; null for the built-in theme. */
        public ThemeResources getThemeResources(Context context) {
            return current == null ? null : current.getResources(context);
        }
    }

    public static final class GridConfig {
        public int columns = Launcher.COLUMNS;
        public int rows = Launcher.ROWS;

        /** Takes the grid chosen in the desktop settings ("desktop_grid", columns × rows), else the default one. */
        public GridConfig load() {
            String[] size = PrefsManager.getInstance(AppContext2.context).getString("desktop_grid", "").split("\\D+");
            columns = size.length == 2 ? Integer.parseInt(size[0]) : Launcher.COLUMNS;
            rows = size.length == 2 ? Integer.parseInt(size[1]) : Launcher.ROWS;
            return this;
        }
    }

    public static final class DrawerConfig {
        /** How many of the built-in features (game center, cleaner, themes...) the drawer lists beside the apps. */
        public int maxFeatureItems = 6;
    }

    private AppConfig2() {
    }

    public static synchronized AppConfig2 getInstance() {
        if (instance == null) {
            instance = new AppConfig2();
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    /** Drops the state, so that the next getInstance builds it afresh. */
    public static synchronized void reload() {
        instance = null;
    }

    /** The launcher state is touched on the main thread only. */
    public static void checkState() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    public static void logMissingApp() {
        Log.w(TAG, "An app of the saved list is no longer installed");
    }

    /**
     * Applies the theme inside the launcher, as the customize service does; resultCode goes with
     * the reload-finished broadcast.
     */
    public void applyTheme(String theme, int resultCode) {
        CustomizeService.applyTheme(AppContext.getAppContext(), theme, resultCode);
    }

    /** Whether the live wallpaper service of that class is one of this app's. */
    public static boolean isOwnWallpaper(String className) {
        try {
            appContext.getPackageManager().getServiceInfo(
                    new ComponentName(appContext.getPackageName(), className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
