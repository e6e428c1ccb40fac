package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContext {
    public static Context context = resolve();
    public static Context appContext = context;
    private static final AppContext INSTANCE = new AppContext();
    private static NotificationConfigBase modules;

    private AppContext() {
    }

    /** The process's running application. */
    static Context resolve() {
        return android.app.ActivityThread.currentApplication();
    }

    static void set(Context app) {
        context = appContext = app;
        AppContext2.set(app);
    }

    /** The running application; the fields follow it when it changes (a new test's). */
    public static Context getAppContext() {
        Context app = resolve();
        if (app != null && app != context) {
            set(app);
        }
        return context;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** Keeps the message assistant's configuration (done once at start-up). */
    public static void register(NotificationConfigBase config) {
        modules = config;
    }

    public static boolean isInitialized() {
        return modules != null;
    }

    public NotificationConfigBase getModules() {
        return modules;
    }

    public NotificationConfigBase getSettings() {
        return modules;
    }

    /** This launcher's own package. */
    public String getLauncherPackageName() {
        return getAppContext().getPackageName();
    }
}
