/*
 * Starts the remote config client once per process and then reads test variations from the
 * autopilot content provider. initialize stores the application context, shares it with
 * ConfigEventLogger, forwards activity start and stop to provider calls, and sends one-off setup
 * requests. Every other method goes through ProviderCaller with that context, so initialize must
 * run before them. The typed getters all call getVariation, which returns the provider's string;
 * they convert it and fall back to the caller's default on null, bad format or any exception.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotProvider;

public final class RemoteConfig2 {
    /**
     * Set by initialize; its being non-null marks the client as started.
     */
    public static  Context appContext;



    public static void initialize(Application application, String configFileName) {
        AutopilotLog.info("SafeBox Log AutopilotConfig initialize  :" + System.currentTimeMillis());
        AutopilotLog.info("AutoPilot initialize，configFileName=" + configFileName);
        // A second call keeps the first context and config file name and skips all setup, so
        // lifecycle callbacks are not registered again.
        if (appContext != null) {
            AutopilotLog.info("AutoPilot has inited.");
            return;
        }

        appContext = application.getApplicationContext();

        AutopilotSettings.configFileName = configFileName;

        // Debug tooling is set up only in the main process; other processes still get the context,
        // callbacks and provider requests.
        boolean isMainProcess = AutopilotUtils.isMainProcess( application.getApplicationContext());

        if( isMainProcess ){
            AutopilotDebug.init();
            AutopilotDebug.init( application.getApplicationContext() );
        }

        // Without this, ConfigEventLogger would pass a null context to every provider call.
        ConfigEventLogger.appContext = appContext;

        // Only activity start and stop are forwarded to the provider; the other lifecycle
        // callbacks are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                ProviderCaller.call(appContext, AutopilotProvider.activityUri(appContext), "CALL_ON_ACTIVITY_START", null, null);
            }

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                ProviderCaller.call(appContext, AutopilotProvider.activityUri(appContext), "CALL_ON_ACTIVITY_STOP", null, null);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}
        });

            if (AutopilotUtils.shouldInitRtot(appContext)) {
                ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_RTOT_INIT", null);
            }


            // The flag is set before the request is sent, so the default config is requested only
            // on an initialize that finds the flag clear, even if that request then fails.
            if (!AutopilotPrefs.isDefaultConfigRequested(appContext)) {
                AutopilotPrefs.setDefaultConfigRequested(appContext);
                ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_REQUEST_REMOTE_CONFIG_DEFAULT", null);
            }

    }



    public static void setAudienceProperty(String property, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_PROPERTY_NAME", property);
        bundle.putString("EXTRA_KEY_PROPERTY_VALUE", value);
        ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_AUDIENCE_STRING_PROPERTY", null, bundle);
    }

    public static String getStringVariation(String topicID, String variationName, String defaultValue) {
        try {
            Object value = getVariation(topicID, variationName);
            if( value != null ){
                // A non-string result throws ClassCastException here, which the catch turns into
                // the default.
                defaultValue = (String)value;
            }
        } catch (Exception e) {
            AutopilotLog.error(appContext,
                    "getStringToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }

        return defaultValue;

    }

    public static double getDoubleVariation(String topicID, String variationName, double defaultValue) {
        try {
            Object value = getVariation(topicID, variationName);
            if( value != null ){
                // Only string results are parsed; for example " 2.5 " gives 2.5, while "abc"
                // throws NumberFormatException and the default is kept.
                if( value instanceof String ) {
                    defaultValue = Double.parseDouble(((String) value).trim());
                }
            }
        } catch (Exception e) {
            AutopilotLog.error(appContext,
                    "getDoubleToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }

        return defaultValue;

    }

    public static boolean getBooleanVariation(String topicID, String variationName, boolean defaultValue) {
        try {
            Object value = getVariation(topicID, variationName);
            if( value != null ){
                if( value instanceof String ){
                    // Any string other than "true", in any case, gives false rather than the
                    // default: " TRUE " gives true, "yes" gives false.
                    defaultValue = "true".equalsIgnoreCase( ((String)value).trim() );
                }
            }
        } catch (Exception e) {
            AutopilotLog.error(appContext,
                    "getBooleanToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }

        return defaultValue;
    }

    private static Object getVariation(String topicID, String variationName) {
        String obj = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_TOPIC_ID", topicID);
            bundle.putString("EXTRA_KEY_VARIATION_NAME", variationName);

            Bundle imp = ProviderCaller
                    .call(appContext, AutopilotProvider.callUri(appContext), "CALL_GET_VARIATION_TO_TEST_NOW", null, bundle);
            // If the provider call throws or yields no bundle, the catch below logs it and obj
            // stays null, which the getters treat as missing.
            obj = imp.getString("CALL_GET_VARIATION_TO_TEST_NOW");

            // An assertion message returned by the provider is logged as an error but does not
            // stop the value from being returned.
            if( !TextUtils.isEmpty( imp.getString("AUTOPILOT_ASSERT_ERROR") ) ) {
                AutopilotLog.error(appContext,  imp.getString("AUTOPILOT_ASSERT_ERROR") );
            }

        } catch (Exception e) {
            e.printStackTrace();

            AutopilotLog.error(appContext,
                    " Autopilot-Variation  fail topicID=" + topicID + " variationName=" + variationName + " exception:" + e.getMessage());
        }

        AutopilotDebug
                .log("Autopilot-Variation",
                        " topicID=" + topicID + " variationName=" + variationName + " value=" + obj);

        return obj;
    }
}
