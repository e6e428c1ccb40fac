/*
 * Tracks activity lifecycles across the app through the Application callbacks. It counts started
 * launcher, weather, settings feature, boost and notification alert activities, keeps the started,
 * created and resumed instances, and lists the classes of started activities. A listener
 * registered for a group of activity classes is told when the first class of the group starts and
 * when none of them remains started; the group's state is stored under its key. Each resume also
 * records the current activity for diagnostics and may post an analytics event.
 */
package com.drarerix.emoticon.love.screen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.tormerio.chargingimprover.ChargingImproverActivity;
import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.boost.BoostActivity;
import com.drarerix.emoticon.love.screen.notification.SettingsFeatureActivity;
import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.ads.base.QuietInterstial.BackgroundActivity;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitalQuietActivity;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitialActivity;
import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitalQuietActivity;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityLifecycleMonitor.class.getSimpleName();
    /**
     * Maps each registered activity class to its entry, so several classes share one entry and one
     * key.
     */
    private Map<Class, CallbackEntry> callbackEntries = new HashMap<>();
    /**
     * Last reported state for each key; a missing key counts as inactive.
     */
    private Map<String, Boolean> callbackStates = new HashMap<>();
    /**
     * Holds one element per started instance. remove drops only the first match, so a class
     * started twice stays listed after one instance stops.
     */
    private List<Class> startedActivityClasses = new ArrayList<>(2);
    private int launcherStartedCount;
    public int notificationCount;
    private int boostCount;
    private int settingsFeatureCount;
    private int weatherCount;
    private String lastResumedActivityName;
    public Launcher startedLauncher;
    public Launcher createdLauncher;
    public Activity resumedActivity;
    /**
     * Time of the last launcher stop, in milliseconds since the epoch; it is 0 until the launcher
     * first stops.
     */
    public long lastStoppedTime;

    public static ActivityLifecycleMonitor getInstance() {
        // Reads the monitor held by the application object, so the application context must be a
        // LauncherApplication.
        return ((LauncherApplication) MainApplication.getAppContext().getApplicationContext()).activityLifecycleMonitor;
    }

    public final boolean isBoostActivityActive() {
        // True while more BoostActivity starts than stops have been seen.
        return boostCount > 0;
    }

    public final boolean hasNoLauncherStarted() {
        // True from a launcher stop until the next launcher start, and before any launcher has
        // started.
        return startedLauncher == null;
    }

    public interface StateListener {
        void onActivated(String key);

        void onDeactivated(String key);
    }

    /**
     * Maps each of the first four given classes to a new entry holding the whole array, so a start
     * of any class in the array can activate the key. Registering a class again replaces its
     * earlier entry.
     */
    final void registerCallback(StateListener stateListener, String key, Class... activityClass) {
        for (int i = 0; i < 4; i++) {
            Class anActivityClass = activityClass[i];
            CallbackEntry value = new CallbackEntry(key, stateListener, activityClass, (byte) 0);
            callbackEntries.put(anActivityClass, value);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof Launcher) {
            createdLauncher = (Launcher) activity;
            ActivityCreationTracker.onLauncherCreated();
        }

        if (activity instanceof CallIdleAlertActivity) {
            ActivityCreationTracker.onCallIdleAlertCreated();
        }

        if (activity instanceof ChargingImproverActivity) {
            ActivityCreationTracker.onChargingImproverCreated();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Class activityClass = activity.getClass();
        // The class is added before the state check, so starting the first class of a group
        // activates that group.
        startedActivityClasses.add(activityClass);
        updateCallbackState(activityClass);
        if (activity instanceof Launcher) {
            ++launcherStartedCount;
            startedLauncher = (Launcher) activity;
        }
        if (activity instanceof WeatherActivity) {
            ++weatherCount;
        }
        if (activity instanceof SettingsFeatureActivity) {
            ++settingsFeatureCount;
        }
        if (activity instanceof BoostActivity) {
            ++boostCount;
        }
        if (activity instanceof NotificationMessageAlertActivity) {
            ++notificationCount;
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        resumedActivity = activity;
        lastResumedActivityName = activity.getClass().getCanonicalName();
        try {
            // Any Throwable from diagnostics is swallowed so that logging cannot break the
            // lifecycle callback.
            DiagnosticsLogger.setString("current_activity", activity.getClass().getCanonicalName());
        } catch (Throwable ignore) {
        }
        final PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS);
        // The comparison uses the install time, not the last resume, so nothing is logged on the
        // install day.
        final long dailyResumeTime = FeatureFlags3.getInstallTime();
        final boolean isSameDay = CalendarUtils.isSameDay(System.currentTimeMillis(), dailyResumeTime);

        if (!isSameDay) {
            final long lastResumeTimeMills = prefsManager.getLong("pref_key_daily_first_resume_activity", 0L);
            // Logs only when daysBetween reports a positive gap from the stored resume time; that
            // time reads as 0 when it was never stored.
            final int nonBuDaysBetween = CalendarUtils.daysBetween(System.currentTimeMillis(), lastResumeTimeMills, 0);
            if (nonBuDaysBetween > 0) {
                // The events are posted to the UI handler, and the lambda captures the resumed
                // activity for the event's type.
                UiHandler.post(() -> {
                    if (!DeviceUtils.isDefaultLauncher()) {
                        AnalyticsLogger.logEvent("NonDefaultLauncher_Analysis", true, new String[]{"type", activity.getClass().getSimpleName()});
                    }

                    String permissionType;

                    if (!DeviceUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        permissionType = "NonPermission";
                    } else {
                        permissionType = DeviceUtils.hasSimCard(MainApplication.getAppContext()) ? "Permission_SIM" : "Permission_NonSIM";
                    }
                    AnalyticsLogger.logEvent("NonDefaultLauncher_Analysis", true, new String[]{"type", activity.getClass().getSimpleName(), "permissiontype", permissionType});
                });
            }
        }
        // Written on every resume, so the stored value is always the latest resume time.
        prefsManager.putLong("pref_key_daily_first_resume_activity", System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on every pause; the next resume sets it again.
        resumedActivity = null;
        try {
            DiagnosticsLogger.setString("current_activity", "no resumed activity");
            DiagnosticsLogger.setString("last_resumed_activity", lastResumedActivityName);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Class activityClass = activity.getClass();
        // Removes one occurrence of the class, then re-checks the group so its listener is
        // deactivated once none of its classes is still started.
        startedActivityClasses.remove(activityClass);
        updateCallbackState(activityClass);
        if (activity instanceof Launcher) {
            lastStoppedTime = System.currentTimeMillis();
            --launcherStartedCount;
            startedLauncher = null;
        }
        if (activity instanceof WeatherActivity) {
            --weatherCount;
        }
        if (activity instanceof SettingsFeatureActivity) {
            --settingsFeatureCount;
        }
        if (activity instanceof BoostActivity) {
            --boostCount;
        }
        if (activity instanceof NotificationMessageAlertActivity) {
            --notificationCount;
        }
    
        // These four ad activity types are finished as soon as they stop.
        if(activity instanceof BackgroundActivity || activity instanceof AcbNativeInterstitalQuietActivity || activity instanceof AcbExpressInterstitialActivity || activity instanceof AcbExpressInterstitalQuietActivity) {
            activity.finish();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof Launcher) {
            // Destroying the launcher dismisses every BaseDialog and drops the created reference.
            BaseDialog.dismissAll();
            createdLauncher = null;
        }
    }

    /**
     * Acts only when the state changes, storing the new state before calling the listener. For
     * example, with classes A and B in one group: starting A activates the group, starting B does
     * nothing, stopping A does nothing, and stopping B deactivates it.
     */
    private void updateCallbackState(Class activityClasss) {
        final CallbackEntry callbackEntry = callbackEntries.get(activityClasss);
        if (callbackEntry != null) {
            final Boolean current = callbackStates.get(callbackEntry.key);
            final boolean appeared = (current == null ? false : current);
            final boolean exist = callbackEntry.hasAnyActivityClass(startedActivityClasses);
            if (!appeared && exist) {
                callbackStates.put(callbackEntry.key, true);
                callbackEntry.activate();
            }
            if (appeared && !exist) {
                callbackStates.put(callbackEntry.key, false);
                callbackEntry.deactivate();
            }
        }
    }

    /**
     * Links one key and listener to the group of activity classes that drive it.
     */
    final static class CallbackEntry {
        String key;
        private StateListener listener;
        private Class[] activityClasses;

        private CallbackEntry(String key, StateListener stateListener, Class... activityClass) {
            this.key = key;
            this.listener = stateListener;
            this.activityClasses = activityClass;
        }

        CallbackEntry(String key, StateListener stateListener, Class[] activityClass, byte ignored) {
            this(key, stateListener, activityClass);
        }

        /**
         * True if any class of the group is in the given list. It stops at the first match, and an
         * empty group gives false.
         */
        final boolean hasAnyActivityClass(List<Class> activityClasses) {
            boolean contains = false;
            Class[] classes = this.activityClasses;
            int length = classes.length;

            for (int i = 0; i < length; ++i) {
                Class key = classes[i];
                if (activityClasses.contains(key)) {
                    contains = true;
                    break;
                }
            }

            return contains;
        }

        final void activate() {
            listener.onActivated(key);
        }

        final void deactivate() {
            listener.onDeactivated(key);
        }
    }
}
