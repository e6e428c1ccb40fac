/*
 * Sets up the application process: it fills shared static context and info in attachBaseContext,
 * then in onCreate starts the framework, the GDPR manager and several SDKs. Each SDK call is
 * isolated so one failing library cannot stop start-up. Main-process-only work adds a one-time
 * AppsFlyer sampling decision and an activity counter. The consent state is pushed to AppsFlyer,
 * analytics, the H5 game and the ads settings at start-up and again on every GDPR state change. A
 * customer user id listener forwards new ids to each SDK.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.vallara.apevent.AcbAPEvent;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.h5game.AcbH5GameManager;
import net.vallara.trident.inner.TridentProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends LauncherApplication {
    public static boolean isTestMode = false;
    @SuppressLint("StaticFieldLeak")
    public static MainApplication instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String suffix;
    public static AppVersionInfo pluginInfo;
    private static String installationUuid;
    private static AppVersionInfo configInfo;
    protected static AppVersionInfo deviceInfo;
    private static String processName;
    private static Boolean isMainProcess;
    /**
     * Counts activities created but not yet destroyed in this process; it is used to detect the
     * first activity.
     */
    private int activityCount = 0;

    static {
        installationUuid = null;
    }

    public MainApplication() {
    }

    /**
     * Order matters: the process name and the framework come before GdprConsentManager.initialize,
     * and the consent state must exist before updateConsent and the listener read it.
     */
    public void onCreate() {
        super.onCreate();
        getProcessName();
        EarlyStartup.run();

        AppFramework.init(this);
        instance = this;


        // Generated once per install and persisted; later launches reuse the stored value.
        installationUuid = RemoteSettings.getInstanceFor(appContext)
                .getStringFallback("hs.app.application.installation_uuid", "");
        if (TextUtils.isEmpty(installationUuid)) {
            installationUuid = UUID.randomUUID().toString();
            RemoteSettings.getInstanceFor(appContext)
                    .putStringCommit("hs.app.application.installation_uuid", installationUuid);
        }

        // Records the first-launch time only while the stored value is still 0.
        if (RemoteSettings.getInstance().getLong("lib_app_install_time", 0L) == 0L) {
            RemoteSettings.getInstance().putLong("lib_app_install_time", System.currentTimeMillis());
        }

        GdprConsentManager.initialize();

        // Each SDK call is wrapped to catch Throwable, so a missing or failing library does not
        // abort onCreate.
        try {
            AcbAPEvent.initialize(this);
        } catch (Throwable ignored) {
        }

        try {
            new SdkInitializer2(appContext);
            SdkInitializer2.init(this);
        } catch (Throwable ignored) {
        }

        // Startup tasks, receivers and the lifecycle counter exist only in the main process.
        if (isMainProcess()) {
            MainProcessStartup.start();
            ProcessServices.start();

            EventBus.addObserver("rtot_get_task_content_finished", TestAlertManager.getInstance().testAlertListener);
            RtotManager.getInstance();

            MainProcessReceivers.register();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Runs the sampling logic only when no activity is alive, i.e. for the
                        // first activity of this process.
                        if (activityCount == 0) {
                            // The two reads differ only when the key is absent, because the
                            // defaults differ. So the sample is drawn once and then kept.
                            if (RemoteSettings.getInstance().getBooleanOr("com.hs.should.send.flyer", true) != RemoteSettings.getInstance().getBooleanOr("com.hs.should.send.flyer", false)) {
                                // Example: a draw of 42 against FlyerSendProbability 30 stores
                                // false; with the default of 100, every draw from 0 to 99 stores
                                // true.
                                int randomValue = new Random(System.currentTimeMillis()).nextInt(100);
                                int percent = RemoteConfig.getInt(100, "libCommons", "Analytics", "FlyerSendProbability");
                                RemoteSettings.getInstance().putBoolean("com.hs.should.send.flyer", randomValue < percent);
                            }

                            if (RemoteSettings.getInstance().getBooleanOr("com.hs.should.send.flyer", true)) {
                                FlyerTracker.start();
                            }
                        }
                        // Incremented after the check, so only creation at a count of 0 triggers
                        // sampling.
                        activityCount++;
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Paired with the increment in onActivityCreated, so the count returns to
                        // 0 when every activity is destroyed.
                        activityCount--;
                    }
                });
            }

            //Init Libh5game
            try {
                AcbH5GameManager.initialize(this);
            } catch (Throwable ignored) {
            }
        }

        // Pushes the state computed during initialize once; later changes arrive through the
        // listener below.
        updateConsent();
        GdprConsentManager.addStateListener(new GdprConsentManager.GdprStateListener() {
            @Override
            public void onStateChanged(GdprConsentManager.ConsentState previousState, GdprConsentManager.ConsentState newState) {
                // Makes sure the process name is resolved before isMainProcess caches its answer.
                getProcessName();
                if (isMainProcess()) {
                    // Only the main process starts or stops AppsFlyer tracking. Every process then
                    // re-syncs the SDK consent flags through updateConsent.
                    if (newState == GdprConsentManager.ConsentState.ACCEPTED) {
                        FlyerTracker.start();
                        Analytics.onConsentGranted();
                    } else if (newState == GdprConsentManager.ConsentState.DECLINED) {
                        // stop tracking AppsFlyer data
                        AppsFlyerLib.getInstance().stopTracking(true, getAppContext());
                        Analytics.onConsentDeclined();
                    }
                }
                updateConsent();
            }
        });

        PostStartupTasks.run();
        EventBus.post("HS_APPLICATION_CREATED");

        // Each SDK gets the new id in its own try block, so a failure in one still lets the rest
        // receive it.
        CustomerUserIdStore.addListener(customerUserId -> {
            try {
                AcbAPEvent.setCustomerUserId(customerUserId);
            } catch (Throwable ignored) {
            }
            try {
                Bundle extras = new Bundle();
                extras.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", customerUserId);
                ProviderCallHelper.call(appContext, AutopilotProvider.callUri(appContext), "CALL_SET_CUSTOMER_USERID", null, extras);
            } catch (Throwable ignored) {
            }
            try {
                // Constructed before SdkInitializer2.appContext is read, the same order used at
                // start-up.
                new SdkInitializer2(getAppContext());
                Bundle extras = new Bundle();
                extras.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", customerUserId);
                TridentBridge.call(SdkInitializer2.appContext, TridentProvider.callUri(SdkInitializer2.appContext), "CALL_SET_CUSTOMER_USERID", extras);
            } catch (Throwable ignored) {
            }
            try {
                AcbH5GameManager.setCustomerUserID(customerUserId);
            } catch (Throwable ignored) {
            }
        });
    }

    /**
     * AppsFlyer and H5 consent are pushed only from the main process; analytics and ads consent
     * are pushed from every process.
     */
    private void updateConsent() {
        if (isMainProcess()) {
            updateAppsFlyerConsent();
            updateH5Consent();
        }
        updateAnalyticsConsent();
        updateGdprAds();
    }

    /**
     * Purpose is 6 for UNKNOWN, 4 when the country flag is true and 5 otherwise. Permission is 1
     * for ACCEPTED, 2 for DECLINED and 3 otherwise. Example: a user outside the list gets
     * ACCEPTED, so purpose 5 and permission 1.
     */
    private void updateGdprAds() {
        GdprConsentManager.ConsentState state = GdprConsentManager.getState();
        int gdprPurpose = 0;
        if (state == GdprConsentManager.ConsentState.UNKNOWN) {
            gdprPurpose = 6;
        } else if (GdprConsentManager.hasUserAccepted()) {
            gdprPurpose = 4;
        } else {
            gdprPurpose = 5;
        }

        int gdprPermission = 0;
        if (state == GdprConsentManager.ConsentState.ACCEPTED) {
            gdprPermission = 1;
        } else if (state == GdprConsentManager.ConsentState.DECLINED) {
            gdprPermission = 2;
        } else {
            gdprPermission = 3;
        }

        final int finalGdprPurpose = gdprPurpose;
        final int finalGdprPermission = gdprPermission;
        SafeRunner.run(() -> AdsGdprSettings.Holder.getInstance().setConsent(finalGdprPurpose, finalGdprPermission), "AcbAds should be upgraded to support GDPR");
    }

    /**
     * Only a settled state is pushed. UNKNOWN and TO_BE_CONFIRMED return early and leave the SDK's
     * earlier value in place.
     */
    private static void updateAppsFlyerConsent() {
        GdprConsentManager.ConsentState state = GdprConsentManager.getState();
        boolean apfGranted;
        if (state == GdprConsentManager.ConsentState.ACCEPTED) {
            apfGranted = true;
        } else if (state == GdprConsentManager.ConsentState.DECLINED) {
            apfGranted = false;
        } else {
            return;
        }

        try {
            final Bundle extras = new Bundle();
            extras.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", apfGranted);
            // Tells the autopilot provider the consent value directly.
            ProviderCallHelper.call(appContext, AutopilotProvider.callUri(appContext), "CALL_SET_GDPR", null, extras);
        } catch (Throwable ignored) {
        }

        try {
            final Bundle extras = new Bundle();
            extras.putString("EXTRA_FILE_NAME", "PREFS_AUTO_PILOT");
            extras.putString("EXTRA_KEY", "prefs_key_is_gdpr_consent_granted");
            extras.putBoolean("EXTRA_VALUE", apfGranted);
            // Also writes the flag into the autopilot preference file through its preference
            // provider, under the prefs_key_is_gdpr_consent_granted key.
            ProviderCallHelper.call(appContext, Uri.parse("content://" + appContext.getPackageName() + ".net.vallara.autopilot.PreferenceProvider"), "METHOD_PUT_BOOLEAN", null, extras);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Skips undecided states, like updateAppsFlyerConsent. Otherwise it sets the flag on both
     * analytics SDKs through SafeRunner, which wraps each call.
     */
    private static void updateAnalyticsConsent() {
        GdprConsentManager.ConsentState state = GdprConsentManager.getState();
        boolean apgGranted;
        if (state == GdprConsentManager.ConsentState.ACCEPTED) {
            apgGranted = true;
        } else if (state == GdprConsentManager.ConsentState.DECLINED) {
            apgGranted = false;
        } else {
            return;
        }
        SafeRunner.run(() -> AcbAPEvent.setGdprConsentGranted(apgGranted), "");
        SafeRunner.run(() -> {
            new SdkInitializer2(getAppContext());
            SdkInitializer2.setGdprConsent(apgGranted);
        }, "");
    }

    /**
     * Forwards only ACCEPTED or DECLINED to the H5 game manager and ignores the other states.
     */
    private static void updateH5Consent() {
        GdprConsentManager.ConsentState state = GdprConsentManager.getState();
        boolean h5Granted;
        if (state == GdprConsentManager.ConsentState.ACCEPTED) {
            h5Granted = true;
        } else if (state == GdprConsentManager.ConsentState.DECLINED) {
            h5Granted = false;
        } else {
            return;
        }
        SafeRunner.run(() -> AcbH5GameManager.setGDPRConsentGranted(h5Granted), "");
    }

    /**
     * Runs before onCreate, so appContext, suffix and the three info objects are ready for
     * everything onCreate starts.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MainApplication.appContext = this;
        MainApplication.suffix = this.getDefaultSuffix();
        AppFramework.attach(this, MainApplication.suffix);
        AppFramework.loadLaunchInfo(this);
        // Each info object is null if its JSON is empty or lacks a required key; see
        // AppVersionInfo.fromJson.
        MainApplication.deviceInfo = MainApplication.AppVersionInfo.fromJson(AppFramework.getDeviceInfo().toString());
        MainApplication.pluginInfo = MainApplication.AppVersionInfo.fromJson(AppFramework.getPluginInfo().toString());
        MainApplication.configInfo = MainApplication.AppVersionInfo.fromJson(AppFramework.getConfigInfo().toString());
        isTestMode = DebugFlags.isTestMode();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getInstallationUuid() {
        return installationUuid;
    }

    public static void addCustomerUserIdListener(CustomerUserIdListener listener) {
        CustomerUserIdStore.addListener(listener);
    }

    public static String getCustomerUserId() {
        return CustomerUserIdStore.getCustomerUserId();
    }

    public static AppVersionInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static AppVersionInfo getConfigInfo() {
        return configInfo;
    }

    public static AppVersionInfo getPluginInfo() {
        return pluginInfo;
    }

    public static String getProcessName() {
        // Caches only a non-empty name, so a failed read is retried on the next call.
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }
        return processName;
    }

    public static boolean isMainProcess() {
        if (isMainProcess == null) {
            // Cached after the first call. An unresolved (empty) name counts as the main process,
            // as does a name equal to the package name.
            isMainProcess = TextUtils.isEmpty(getProcessName()) || TextUtils.equals(getProcessName(), appContext.getPackageName());
        }

        return isMainProcess;
    }

    protected String getDefaultSuffix() {
        return "";
    }

    private static String readProcessName() {
        String procName = null;
        try {
            // The kernel's cmdline file for this pid holds the process name as its first line.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(file));
            // trim also strips the trailing NUL characters that cmdline uses as terminators,
            // because they are below U+0020.
            procName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to matching this pid in the running-process list when the file read failed or
        // gave an empty name.
        if (TextUtils.isEmpty(procName)) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                final int myPid = android.os.Process.myPid();
                for (final ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == myPid) {
                        procName = process.processName;
                        break;
                    }
                }
            }
        }

        return procName;
    }

    public interface CustomerUserIdListener {
        void onUserIdChanged(String customerUserId);
    }

    public static final class AppVersionInfo {
        private static String appVersionCodeKey = "appVersionCode";
        private static String appVersionKey = "appVersion";
        private static String configFlagKey = "configFlag";
        private static String launchIdKey = "launchId";
        private static String osVersionKey = "osVersion";
        public int versionCode;
        public String versionName;
        public int configFlag;
        public String osVersion;
        public int launchId;

        /**
         * A null or empty string gives null. launchId, appVersion and osVersion are required, and
         * a missing one makes the result null. appVersionCode defaults to -1 and configFlag to 0.
         */
        static MainApplication.AppVersionInfo fromJson(String jsonString) {
            MainApplication.AppVersionInfo info = null;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    info = new MainApplication.AppVersionInfo();
                    info.launchId = jsonObject.getInt(launchIdKey);
                    info.versionCode = jsonObject.optInt(appVersionCodeKey, -1);
                    info.versionName = jsonObject.getString(appVersionKey);
                    info.configFlag = jsonObject.optInt(configFlagKey, 0);
                    info.osVersion = jsonObject.getString(osVersionKey);
                } catch (JSONException e) {
                    info = null;
                }
            }
            return info;
        }

        /**
         * Writes the same five keys that fromJson reads, so the output parses back. A JSON error
         * returns an empty string, which fromJson turns into null.
         */
        public final String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put(launchIdKey, launchId);
                json.put(appVersionCodeKey, versionCode);
                json.put(appVersionKey, versionName);
                json.put(configFlagKey, configFlag);
                json.put(osVersionKey, osVersion);
                return json.toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
