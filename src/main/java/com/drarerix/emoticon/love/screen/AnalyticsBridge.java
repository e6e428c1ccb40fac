package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The ad SDK's link to the app: where its analytics events go (listener), the user's consent and
 * content rating for ad requests, the debug test flags, and the loaders that are running.
 */
public final class AnalyticsBridge {
    public static volatile AnalyticsBridge instance;
    public static volatile AnalyticsBridge INSTANCE;
    public static volatile AnalyticsListener listener;

    public String maxAdContentRating = "unknow";
    private Application application;
    private final Set<Object> loaders = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private AnalyticsBridge() {
    }

    private static AnalyticsBridge get() {
        if (instance == null) {
            synchronized (AnalyticsBridge.class) {
                if (instance == null) {
                    instance = new AnalyticsBridge();
                    INSTANCE = instance;
                }
            }
        }
        return instance;
    }

    public interface AnalyticsListener {
        void onEvent(String name, Bundle params);
    }

    public void init(Application app) {
        application = app;
        AppContext3.init(app);
    }

    public void logEvent(String name, Bundle params) {
        AnalyticsListener l = listener;
        if (l != null) {
            l.onEvent(name, params == null ? new Bundle() : params);
        }
    }

    /** The user's GDPR consent, as the app set it (AdsGdprSettings). */
    public boolean hasConsent() {
        return AppContext3.getPreferences().getBoolean("gdpr_consent_granted", false);
    }

    public boolean isConsentGranted() {
        return hasConsent();
    }

    public void setConsent(boolean granted) {
        AppContext3.getPreferences().edit().putBoolean("gdpr_consent_granted", granted).apply();
    }

    /**
     * A debug test mode ("all_fake", "all_no_fill", "fake_when_no_fill"), set in debug builds by
     * the system property debug.goldeneye.testmode.
     */
    public boolean isTestFlagOn(String flag) {
        return AdLog.isDebug() && flag != null && flag.equals(SdkUtils.getProperty("debug.goldeneye.testmode", ""));
    }

    /** Accepts a load and keeps the loader as running until unregister. */
    public boolean requestLoad(Object loader, int count, Object listener) {
        synchronized (loaders) {
            loaders.add(loader);
        }
        return true;
    }

    public boolean requestPreload(AdTypes.Type type, int count, String placementName) {
        return count > 0 && placementName != null;
    }

    public void unregister(Object loader) {
        synchronized (loaders) {
            loaders.remove(loader);
        }
    }

    public static final class BridgeHolder {
        public static AnalyticsBridge getInstance() {
            return get();
        }
    }

    public static final class Holder {
        public static AnalyticsBridge getInstance() {
            return get();
        }
    }

    public static final class Bridge {
        public static AnalyticsBridge getInstance() {
            return get();
        }
    }

    public static final class Initializer {
        public static void init() {
            get();
        }
    }
}
