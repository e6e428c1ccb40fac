/*
 * Decides when the launcher may show an interstitial ad and shows one from the ad cache. Requests
 * come from requestInterstitial for charging and color-phone sources, and from feature actions
 * that arrive through the launch broadcast or showFeatureAd. Each request path checks a new-user
 * quiet period, resets daily counters at a day change, and checks per-source intervals, remote
 * switches and daily limits; on success it preloads a MAIN ad and sets pending. A later tryShowAd
 * call uses pending: it picks a cached ad, attaches a listener, shows it directly or behind a
 * loading container, and records its count and time in SharedPreferences. Nothing passes the gates
 * until initialize has stored the application.
 */
package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Random;

public final class InterstitialAdManager {

    private static final String TAG;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile InterstitialAdManager instance;
    /**
     * Exact action strings the launch receiver accepts before calling tryShowFeatureAd.
     */
    private static final ArrayList<String> FEATURE_ACTIONS;
    /**
     * Bound to the main looper; requestAdLoad posts preloads through it.
     */
    private final Handler mainHandler;
    private Handler adHandler;
    private HandlerThread adThread;
    /**
     * Set by both request paths after a preload is queued; tryShowAd acts only while it is true
     * and clears it once it gets past its early checks.
     */
    public boolean pending;
    private long lastActionTime;
    /**
     * Holds an ad that was taken for showing while no launcher was started, so DelayedAdShowTask
     * can show it later.
     */
    public AdCache2 adCache;
    public boolean adFromCache;
    /**
     * Stays null until initialize; canShowInterstitial and tryShowFeatureAd refuse every request
     * while it is null.
     */
    LauncherApplication application;
    /**
     * Supplies the 0 to 99 draw for the fallback view's percentage in tryShowAd.
     */
    private Random random;
    protected final BroadcastReceiver launchReceiver;

    private InterstitialAdManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pending = false;
        this.lastActionTime = -1L;
        this.adCache = new AdCache2();
        this.adFromCache = false;
        this.random = new Random();
        // Listens for launch broadcasts. It parses the "intent" extra as an intent URI and asks
        // for a feature ad only when the parsed action equals one of FEATURE_ACTIONS.
        this.launchReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                AttributionProvider.getAttribution(context);
                RemoteConfig.getString("", new String[]{"Referral"});
                String s = intent.getStringExtra("intent");
                intent.getStringExtra("intent");

                // A broadcast without the extra is ignored.
                if (s == null) {
                    return;
                } else {
                    try {
                        // A malformed URI throws URISyntaxException, which is caught below and
                        // ends handling quietly.
                        Intent intent2 = Intent.parseUri(s, 0);
                        if (intent2 == null) {
                            return;
                        }
                        intent2.getComponent();
                        String action = intent2.getAction();
                        if (Streams.of(FEATURE_ACTIONS).anyMatch(s1 -> TextUtils.equals(s1, action))) {
                            tryShowFeatureAd(action);
                        }
                    } catch (URISyntaxException e) {
                        return;
                    }
                }
            }
        };
        DeviceInfo.init();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        this.adThread = new HandlerThread("advanced_ads");
        this.adThread.start();
        this.adHandler = new Handler(this.adThread.getLooper());
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    static {
        TAG = InterstitialAdManager.class.getSimpleName();
        // Only these six actions pass the receiver's check. showFeatureAd builds names with the
        // same prefix but does not limit itself to them.
        FEATURE_ACTIONS = new ArrayList<String>();
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_HD_WALLPAPER");
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_THEME");
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_CALL_THEME");
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_EMOJI");
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_SETTINGS");
        FEATURE_ACTIONS.add("com.drarerix.emoticon.love.screen.ACTION_FEATURE_ALL_APPS");
    }

    /** Whether the started launcher shows its desktop. */
    private static boolean isLauncherOnDesktop() {
        Launcher launcher = ActivityLifecycleMonitor.getInstance().startedLauncher;
        return launcher != null && launcher.isOnDesktop();
    }

    /**
     * Sources containing neither "theme" nor "wallpaper" always pass. The exact WALLPAPER_THEME
     * label reads ThemeWallpaperWeelEnable, other "wallpaper" sources read
     * WallpaperDetailWeelEnable, and the remaining "theme" sources read ThemeDetailWeelEnable, all
     * defaulting to false. For example, a source "theme_x" needs ThemeDetailWeelEnable.
     */
    private static boolean isWeelEnabledFor(final String gift_source) {
        boolean shouldShow = false;
        if (gift_source.contains("theme") || gift_source.contains("wallpaper")) {
            if (TextUtils.equals(InterstitialGiftBroadcastReceiver.GiftSource.WALLPAPER_THEME.label, gift_source)) {
                shouldShow = RemoteConfig.getBoolean(false, new String[]{"Application", "WallpaperThemeExitAds", "WeelSwitch", "ThemeWallpaperWeelEnable"});
            } else if (gift_source.contains("wallpaper")) {
                shouldShow = RemoteConfig.getBoolean(false, new String[]{"Application", "WallpaperThemeExitAds", "WeelSwitch", "WallpaperDetailWeelEnable"});
            } else {
                shouldShow = RemoteConfig.getBoolean(false, new String[]{"Application", "WallpaperThemeExitAds", "WeelSwitch", "ThemeDetailWeelEnable"});
            }
        } else {
            shouldShow = true;
        }
        return shouldShow;
    }

    /**
     * Gate for requestInterstitial. It returns false before initialize, during the new-user quiet
     * period, or when the source's own interval since its last show has not passed. It also resets
     * the daily counters on a new day, as a side effect that tryShowFeatureAd shares.
     */
    private boolean canShowInterstitial(final String gift_source) {
        if (application == null) {
            return false;
        }

        final long current = System.currentTimeMillis();
        final PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.appContext);

        // no ads during the new-user quiet period
        if (current - FeatureFlags3.getInstallTime() <= RemoteConfig.getInt(120, new String[]{"Application", "WallpaperThemeExitAds", "WeelAdNewUserDoNotDisturbMinutes"}) * 60000L) {
            InterstitialAdManager.reportAdDisabled(gift_source, "NewUser2h");
            return false;
        }

        // When the stored reset stamp falls on another day, all three daily counters go back to 0
        // and the stamp moves to now, so the count limits apply per calendar day.
        final boolean isSameDay = CalendarUtils.isSameDay(prefsManager.getLong("pref_weel_last_clean_up_count_time", 0L), current);
        if (!isSameDay) {
            final SharedPreferences.Editor editor = prefsManager.edit();
            editor.putLong("pref_weel_last_clean_up_count_time", current);
            editor.putInt("prefs_interstitial_ad_show_count", 0);
            editor.putInt("prefs_charging_report_interstitial_ad_show_count", 0);
            editor.putInt("prefs_color_phone_interstitial_ad_show_count", 0);
            editor.apply();
        }
        // The last-show time defaults to -1, so a source with no recorded show passes. With the
        // default 60 minutes, a show 30 minutes ago (1,800,000 ms ≤ 3,600,000) is refused and
        // reported as "Duration".
        if (gift_source.contains("charging_report")) {
            if (current - prefsManager.getLong("PREFS_LAST_CHARGING_REPORT_INTERSTITIAL_AD_SHOW_TIME", -1L) <= RemoteConfig.getInt(60, new String[]{"Application", "ChargingReportXAdIntervalMinutes"}) * 60000L) {
                InterstitialAdManager.reportAdDisabled(gift_source, "Duration");
                return false;
            }
        }else if(gift_source.contains("charging_improver")){
            if (current - prefsManager.getLong("PREFS_LAST_CHARGING_REPORT_INTERSTITIAL_AD_SHOW_TIME", -1L) <= RemoteConfig.getInt(60, new String[]{"Application", "ChargingImproverXAdIntervalMinutes"}) * 60000L) {
                return false;
            }
        } else if (gift_source.contains("color_phone") && current - prefsManager.getLong("PREFS_LAST_COLOR_PHONE_INTERSTITIAL_AD_SHOW_TIME", -1L) <= RemoteConfig.getInt(60, new String[]{"Application", "ColorPhoneXAdIntervalMinutes"}) * 60000L) {
            InterstitialAdManager.reportAdDisabled(gift_source, "Duration");
            return false;
        }
        // Sources that match none of the three names have no per-source interval here.
        return true;
    }

    /**
     * Logs only for sources containing "charging_report" or "color_phone"; every other source,
     * charging_improver included, is refused without an event.
     */
    private static void reportAdDisabled(final String gift_source, final String type) {
        if (gift_source.contains("charging_report")) {
            AnalyticsLogger.logEvent("Charging_Report_Interstitial_Ad_Disabled", new String[]{"type", type});
        } else if (gift_source.contains("color_phone")) {
            AnalyticsLogger.logEvent("Color_Phone_Interstitial_Ad_Disabled", new String[]{"type", type});
        }
    }

    /**
     * Gate and trigger for feature actions. It uses the same quiet period and daily reset as
     * canShowInterstitial, but measures the interval from the general last-show time that
     * recordAdShown writes for sources outside the charging and color-phone buckets.
     */
    private void tryShowFeatureAd(final String gift_source_action) {
        boolean allowed = false;
        if (this.application != null) {
            final long current = System.currentTimeMillis();
            final PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.appContext);
            if (current - FeatureFlags3.getInstallTime() <= RemoteConfig.getInt(120, new String[]{"Application", "WallpaperThemeExitAds", "WeelAdNewUserDoNotDisturbMinutes"}) * 60000L) {
                allowed = false;
            } else {
                final boolean isSameDay = CalendarUtils.isSameDay(prefsManager.getLong("pref_weel_last_clean_up_count_time", 0L), current);
                if (!isSameDay) {
                    final SharedPreferences.Editor prefEditor = prefsManager.edit();
                    prefEditor.putLong("pref_weel_last_clean_up_count_time", current);
                    prefEditor.putInt("prefs_interstitial_ad_show_count", 0);
                    prefEditor.putInt("prefs_charging_report_interstitial_ad_show_count", 0);
                    prefEditor.putInt("prefs_color_phone_interstitial_ad_show_count", 0);
                    prefEditor.apply();
                }
                // Strictly greater: with the default 60 minutes, a show 61 minutes ago passes and
                // one exactly 60 minutes ago does not.
                allowed = (current - prefsManager.getLong("prefs_last_interstitial_ad_show_time", -1L) > RemoteConfig.getInt(60, new String[]{"Application", "WallpaperThemeExitAds", "WeelAdShowIntervalMinutes"}) * 60000L);
            }
        }
        if (allowed) {
            // The first matching substring picks the switch key, so the order matters.
            // ACTION_FEATURE_CALL_THEME lowercased contains "call_theme" and maps to
            // FlashScreenWeelEnable before the plain "theme" test can match.
            // ACTION_FEATURE_HD_WALLPAPER falls through to the wallpaper pair, and an unmatched
            // action yields the literal key "null", which reads as the default false.
            final String weel_switch = gift_source_action.toLowerCase().contains("call_theme") ? "FlashScreenWeelEnable" : (gift_source_action.toLowerCase().contains("weather") ? "WeatherWeelEnable" : (gift_source_action.toLowerCase().contains("emoji") ? "EmojiWeelEnable" : (gift_source_action.toLowerCase().contains("settings") ? "SettingsWeelEnable" : (gift_source_action.toLowerCase().contains("theme") ? "ThemeWallpaperWeelEnable_ThemeDetailWeelEnable" : (gift_source_action.toLowerCase().contains("wallpaper") ? "ThemeWallpaperWeelEnable_WallpaperDetailWeelEnable" : (gift_source_action.toLowerCase().contains("all_apps") ? "ExitAppDrawerWeelEnable" : (gift_source_action.toLowerCase().contains("folder") ? "ExitAppFolderWeelEnable" : (gift_source_action.toLowerCase().contains("search") ? "ExitSearchWeelEnable" : "null"))))))));
            // several switch keys may be joined by '_'; any enabled one is enough
            boolean enabled = false;
            final String[] switchKeys = weel_switch.split("_");
            for (int length = switchKeys.length, j = 0; j < length; ++j) {
                // The results are ORed, so "ThemeWallpaperWeelEnable_ThemeDetailWeelEnable" passes
                // if either key is true.
                enabled |= RemoteConfig.getBoolean(false, new String[]{"Application", "WallpaperThemeExitAds", "WeelSwitch", switchKeys[j]});
            }
            // The daily cap (default 5) counts only the general bucket, so charging and
            // color-phone shows do not use it up.
            if (enabled && PrefsManager.getInstance(AppContext2.appContext).getInt("prefs_interstitial_ad_show_count", 0) < RemoteConfig.getInt(5, new String[]{"Application", "WallpaperThemeExitAds", "WeelAdDailyFrequency"})) {
                this.requestAdLoad();
                this.pending = true;
            }
        }
    }

    /**
     * Entry for charging-report, charging-improver and color-phone sources. A request is refused
     * with a reported reason when the launcher is off the desktop, the remote switch is off, or
     * today's count has reached its limit; otherwise a preload is queued and pending is set.
     */
    public final void requestInterstitial(final String gift_source) {
        if (isLauncherOnDesktop()) {
            if (this.canShowInterstitial(gift_source)) {
                final boolean isChargingReport = gift_source.contains("charging_report");
                final boolean isChargingImprover = gift_source.contains("charging_improver");
                // Every source that is not a charging report reads ColorPhoneXAdEnabled here; the
                // improver ignores this value and reads its own key below.
                final boolean xAdEnabled = RemoteConfig.getBoolean(false, new String[]{"Application", isChargingReport ? "ChargingReportXAdEnabled" : "ColorPhoneXAdEnabled"});
                configCheck:
                {
                    // Breaking out of the labeled block skips the refusal, so only a disabled
                    // switch reaches "ConfigDisabled".
                    if (isChargingImprover) {
                        if (RemoteConfig.getBoolean(false, new String[]{"Application", "ChargingImprover", "ChargingImproverXAdEnabled"}))
                            break configCheck;
                    } else if (xAdEnabled) {
                        break configCheck;
                    }
                    reportAdDisabled(gift_source, "ConfigDisabled");
                    return;
                }
                // The improver shares the charging-report counter, matching how recordAdShown
                // increments it.
                final String s = (isChargingReport || isChargingImprover) ? "prefs_charging_report_interstitial_ad_show_count" : "prefs_color_phone_interstitial_ad_show_count";
                int maxShowCount;
                if (isChargingReport) {
                    maxShowCount = RemoteConfig.getInt(2, new String[]{"Application", "ChargingReportXAdMaxShowCount"});
                } else {
                    maxShowCount = RemoteConfig.getInt(2, new String[]{"Application", "ColorPhoneXAdMaxShowCount"});
                }
                int limit;
                // For the improver its own limit replaces maxShowCount. With the default 2, a
                // counter already at 2 is refused as "CountLimit".
                if (isChargingImprover) {
                    limit = RemoteConfig.getInt(2, new String[]{"Application", "ChargingImprover", "ChargingImproverXAdMaxShowCount"});
                } else {
                    limit = maxShowCount;
                }
                if (PrefsManager.getInstance(AppContext2.appContext).getInt(s, 0) >= limit) {
                    reportAdDisabled(gift_source, "CountLimit");
                    return;
                }
                this.requestAdLoad();
                this.pending = true;
            }
        } else {
            reportAdDisabled(gift_source, "NotOnDesktop");
        }
    }

    /**
     * Returns true only when a cached ad was found and a show path started, not when the fallback
     * view is used. If isWeelEnabledFor refuses, it returns before clearing pending, so a later
     * call can still act on the same request.
     */
    public final boolean tryShowAd(final String giftSource) {
        boolean result = false;

        if (this.pending) {
            if (!isWeelEnabledFor(giftSource)) {
                return false;
            }
            // Charging and color-phone sources need the desktop at show time too; if it is gone,
            // the pending request is dropped.
            boolean isCharging = giftSource.equals(InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label) || giftSource.equals(InterstitialGiftBroadcastReceiver.GiftSource.CHARGING_REPORT.label) || giftSource.equals(InterstitialGiftBroadcastReceiver.GiftSource.CHARGING_IMPROVER.label);
            if (isCharging && !isLauncherOnDesktop()) {
                this.pending = false;
                return false;
            }
            // MAIN placement first. The GREETING placement serves as standby only when the remote
            // switch enables it, and the event records which placement supplied the ad.
            InterstitialAd2 ad = AdHelper.findFirstAd(AdPlacement.MAIN);
            if (ad == null && RemoteConfig.getBoolean(false, new String[]{"Application", "GreetingAdsStandbyEnabled", "Weel"})) {
                ad = AdHelper.findFirstAd(AdPlacement.GREETING);
                if (ad != null) {
                    AnalyticsLogger.logEvent("Weel_From_Greeting", new String[]{"Adplacement", "Greeting"});
                }
            } else if (ad != null) {
                AnalyticsLogger.logEvent("Weel_From_Greeting", new String[]{"Adplacement", "weel"});
            }

            if (ad != null) {
                AnalyticsLogger.logEvent("Interstitial_Ads_Cache_Hit", new String[]{"type", ad.isExpired() ? "expired" : "not_expired"});
                result = true;
                InterstitialAdTimer.markShown();
                InterstitialAdTimer.trackShow();
                // Sources other than charging report and color phone log this extra event,
                // including charging improver.
                if (!InterstitialGiftBroadcastReceiver.GiftSource.CHARGING_REPORT.label.equals(giftSource) && !InterstitialGiftBroadcastReceiver.GiftSource.COLOR_PHONE.label.equals(giftSource)) {
                    AnalyticsLogger.logEvent("Weel_10_Ad_Show_Analysis", true, true, new String[]{"type", giftSource});
                }
                // A final copy lets the anonymous listener release this exact ad.
                final InterstitialAd2 closingAd = ad;
                ad.listener = new InterstitialAd2.InterstitialAdListener() {
                    @Override
                    public final void onAdLoaded() {
                    }

                    @Override
                    public final void onAdClicked() {
                        AnalyticsLogger.logEvent("InterstitialAdAnalysis", new String[]{"From", giftSource, "Type", "Clicked"});
                    }

                    @Override
                    public final void onAdClosed() {
                        InterstitialAdManager.releaseAd(closingAd);
                        // The dismiss time uses elapsedRealtime, unlike the wall-clock show times
                        // kept for the intervals.
                        PrefsManager.getInstance(AppContext2.appContext).putLong("interstitial_ad_dismiss_time", SystemClock.elapsedRealtime());
                    }

                    @Override
                    public final void onAdShown() {

                    }
                };
                // For ads that AdHelper.isFacebookAd accepts, with loading enabled (default true),
                // a loading container appears on the started launcher. InterstitialShowTask then
                // shows and counts the ad after FacebookAdLoadingInterval, 1000 ms by default.
                if (AdHelper.isFacebookAd(ad) && RemoteConfig.getBoolean(true, new String[]{"Application", "WallpaperThemeExitAds", "FacebookLoadingEnable"})) {
                    final Launcher launcher = ActivityLifecycleMonitor.getInstance().startedLauncher;
                    if (launcher != null) {
                        final AdContainerView loader = new AdContainerView(launcher);
                        launcher.addAdContainer(loader);
                        UiHandler.postDelayed(new InterstitialShowTask(this, launcher, ad, giftSource, loader), RemoteConfig.getInt(1000, new String[]{"Application", "WallpaperThemeExitAds", "FacebookAdLoadingInterval"}));
                    } else {
                        // With no started launcher, the ad is kept in adCache until the launcher
                        // starts (DelayedAdShowTask), yet it is counted and reported as shown now.
                        this.adCache.setAd(ad);
                        this.adCache.timestamp = System.currentTimeMillis();
                        this.adFromCache = true;
                        recordAdShown(giftSource);
                        reportAdShown(giftSource, true);
                    }
                } else {
                    // This path uses the created launcher, not the started one. The flip-book
                    // container's runnable shows the ad, counts it and removes itself.
                    final Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
                    if (launcher != null) {
                        final int type = AdContainerView.State.TYPE_FLIP_BOOK;
                        final AdContainerView loader = new AdContainerView(launcher);
                        loader.setState(type, new Runnable() {
                            @Override
                            public final void run() {
                                closingAd.showWithChance(null);
                                recordAdShown(giftSource);
                                reportAdShown(giftSource, true);
                                launcher.removeAdContainer(loader);
                            }
                        });
                        launcher.addAdContainer(loader);
                    } else {
                        // With no launcher at all, the ad is shown and counted at once.
                        ad.showWithChance(null);
                        recordAdShown(giftSource);
                        reportAdShown(giftSource, true);
                    }
                }
            } else {
                // With no cached ad, the miss is reported first. The fallback view is tried only
                // when both the local preference and the remote switch are on.
                reportAdShown(giftSource, false);
                //AdCaffe
                if (PrefsManager.getInstance(AppContext2.context).getBoolean("ad_caffe_enable", false) &&
                        RemoteConfig.getBoolean(false, new String[]{"Application", "AdCaffe", "ShowInterAds"})) {
                    InterstitialAdView interstitialAdView = null;
                    // nextInt(100) gives 0 to 99, so the percentage setting (default 50) is the
                    // chance of showing. For example, a draw of 37 shows the view and a draw of 50
                    // does not.
                    int r = this.random.nextInt(100);
                    if (r < RemoteConfig.getInt(50, new String[]{"Application", "AdCaffe", "ShowAdCaffeWeelFB"})) {
                        interstitialAdView = new InterstitialAdView(MainApplication.getAppContext());
                        interstitialAdView.setInterstitialAdListener(new InterstitialAdView.InterstitialAdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdShown() {
                                AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, new String[]{AdPlacement.MAIN, "false"});
                            }

                            @Override
                            public void onAdClosed() {
                                PrefsManager.getInstance(AppContext2.appContext).putLong("interstitial_ad_dismiss_time", SystemClock.elapsedRealtime());
                                AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, new String[]{AdPlacement.MAIN, "true"});
                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                        interstitialAdView.showAd("WeelFBAdCaffe");
                    }

                    // A skipped draw is logged as not viewed.
                    if (interstitialAdView == null) {
                        AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, new String[]{AdPlacement.MAIN, "false"});
                    }
                }
            }
            this.pending = false;
        }
        return result;
    }

    /**
     * Removal is skipped on a destroyed launcher.
     */
    final static void closeAdIfAlive(final Launcher launcher, final AdContainerView loader) {
        if (!launcher.isDestroyed()) {
            launcher.removeAdContainer(loader);
        }
    }

    /**
     * Sets the MAIN placement's shown flag and logs the source joined to the flag; a source s with
     * a miss logs "s+false".
     */
    static void reportAdShown(final String gift_source, final boolean isShown) {
        AdConfig.setShown(AdPlacement.MAIN, isShown);
        AnalyticsLogger.logEvent("InterstitialAdAnalysis", new String[]{"ad_show_from", gift_source + "+" + isShown});
    }

    static void releaseAd(final InterstitialAd2 ad) {
        // The listener is cleared first so no callback reaches this manager from a destroyed ad.
        ad.listener = null;
        ad.destroy();
    }

    /**
     * Bumps the counter and last-show time for one of three buckets: charging (report and
     * improver), color phone, or general. The general bucket is the one that tryShowFeatureAd's
     * interval and daily cap read. apply writes asynchronously.
     */
    static void recordAdShown(final String gift_source) {
        final PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.appContext);
        final SharedPreferences.Editor prefEditor = prefsManager.edit();
        if (gift_source.contains("charging_report") || gift_source.contains("charging_improver")) {
            prefEditor.putInt("prefs_charging_report_interstitial_ad_show_count", prefsManager.getInt("prefs_charging_report_interstitial_ad_show_count", 0) + 1);
            prefEditor.putLong("PREFS_LAST_CHARGING_REPORT_INTERSTITIAL_AD_SHOW_TIME", System.currentTimeMillis());
        } else if (gift_source.contains("color_phone")) {
            prefEditor.putInt("prefs_color_phone_interstitial_ad_show_count", prefsManager.getInt("prefs_color_phone_interstitial_ad_show_count", 0) + 1);
            prefEditor.putLong("PREFS_LAST_COLOR_PHONE_INTERSTITIAL_AD_SHOW_TIME", System.currentTimeMillis());
        } else {
            prefEditor.putInt("prefs_interstitial_ad_show_count", prefsManager.getInt("prefs_interstitial_ad_show_count", 0) + 1);
            prefEditor.putLong("prefs_last_interstitial_ad_show_time", System.currentTimeMillis());
        }
        prefEditor.apply();
    }

    private void requestAdLoad() {
        // Posting defers the preload of one MAIN ad to a later main-loop turn, after the caller
        // has set pending.
        this.mainHandler.post(() -> InterstitialAdManager2.preload(1, AdPlacement.MAIN));
    }

    /**
     * Must run before any request can pass, because the gates check application. Broadcasts are
     * accepted only from senders holding the given permission.
     */
    public final void initialize(final LauncherApplication application) {
        this.application = application;
        LauncherApplication.getInstance().registerReceiver(this.launchReceiver, new IntentFilter("com.android.launcher3.action.LAUNCH"), "com.drarerix.emoticon.love.screen.permission.RECEIVE_LAUNCH_BROADCASTS", null);
        InterstitialAdManager2.getInstance().activatePlacements(new String[]{AdPlacement.MAIN});
        InterstitialAdManager2.getInstance().activatePlacements(new String[]{AdPlacement.FEATURE_WEEL});
    }

    /**
     * The suffix is appended to the shared action prefix. Switch-key matching lowercases it, so
     * "emoji" and "EMOJI" pick the same key.
     */
    public final void showFeatureAd(final String s) {
        this.tryShowFeatureAd("com.drarerix.emoticon.love.screen.ACTION_FEATURE_" + s);
    }

}
