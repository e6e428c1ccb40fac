package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts this app's started activities. Each time the app comes back to the foreground it gets a
 * new foreground id, so an unlock that was bound to the old id no longer counts.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance;
    private static int foregroundId = 1;
    private Application application;
    private int started;
    public boolean isOnLauncher;

    public static synchronized ForegroundTracker getInstance() {
        Application app = (Application) AppContext.getAppContext().getApplicationContext();
        if (instance == null || instance.application != app) {
            instance = new ForegroundTracker();
            instance.application = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static int getForegroundId() {
        return foregroundId;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations()) {
            foregroundId++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isOnLauncher = activity.getClass().getSimpleName().equals("Launcher");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
