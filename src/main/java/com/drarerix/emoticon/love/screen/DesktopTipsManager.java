/*
 * Decides whether a desktop tip may appear and picks its kind: a greeting, the smart assistant, a
 * content card or a phone-master tool. It also tears each kind down again and logs analytics along
 * the way. showTip runs the gates and sets pendingType, falling back to the weighted draw in
 * pickRandomContent. recordShown must be called once a tip is on screen: it sets showing, which
 * blocks further showTip calls, and shownAtMillis, which BackKeyListener reads. Each hide method
 * clears pendingType and, when its view exists, clears showing and stores the last show time,
 * while tryShow drives the DESKTOP_TIPS interstitial and runs a caller's callback after it.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.app.Dialog;
import android.os.SystemClock;

import java.util.Random;

public class DesktopTipsManager implements TipListener {
    public static final String TAG = DesktopTipsManager.class.getSimpleName();
    public GreetingView greetingView;
    public RecentAppsPopupView smartAssistantView;
    public TipView contentView;
    public Dialog dialog;
    public DesktopTipsController gate;
    public final Launcher overlayHost;
    public TipContentManager settings;
    public PhoneMasterController phoneMaster;
    /**
     * Kind chosen by showTip, plus greetingType, contentCategory, gameType or phoneMasterType as
     * detail; it survives until a hide method clears it, and a non-null value is reused by the
     * next showTip.
     */
    public TipType pendingType;
    public GreetingManager.GreetingType greetingType;
    public TipTypes.TipCategory contentCategory;
    public PhoneMasterController.ToolType phoneMasterType;
    /**
     * SystemClock.elapsedRealtime() at recordShown; BackKeyListener leaves the back key alone for
     * 2000 ms after it.
     */
    public long shownAtMillis;
    public InterstitialAd2 interstitialAd;
    public TipTypes.TipEntrance gameType;
    /**
     * Set by recordShown and cleared by a hide method that finds its view; while true, showTip
     * returns false.
     */
    private boolean showing;
    /**
     * Remote content settings; its enabled flag gates the trivia, fun-fact and would-you-rather
     * branches of pickRandomContent, but not the game branches.
     */
    public TipTypes contentConfig;

    public DesktopTipsManager(Launcher launcher) {
        overlayHost = launcher;
        this.settings = new TipContentManager();
        this.gate = new DesktopTipsController();
        this.phoneMaster = new PhoneMasterController();
        this.contentConfig = new TipTypes(this.settings);
    }

    /**
     * Returns true when a tip may be shown now. The back-to-desktop event is logged and the
     * counter reset before any gate, so both happen even when a gate refuses. With no ready
     * DESKTOP_TIPS ad it returns true without choosing a kind, and an existing pendingType is kept
     * as is. Otherwise a greeting wins when the sticky type is not NONE, greetings are allowed and
     * the draw beats GreetingShowRate; the remaining cases go to pickRandomContent.
     */
    public final boolean showTip() {
        trackBackToDesktop();
        this.gate.resetBackToDesktopTimes();
        // The showing check keeps a second tip from stacking on one that recordShown marked as on
        // screen.
        if (!this.gate.masterSwitch || this.overlayHost.isDestroyed() || this.showing || DesktopTipsController.isWithinCooldown() || this.gate.hasReachedMaxTimes() || !this.gate.isIntervalElapsed()) {
            return false;
        }
        if (InterstitialAdManager2.getReadyCount(AdPlacement.DESKTOP_TIPS) == 0) {
            AdConfig.setShown(AdPlacement.DESKTOP_TIPS, false);
            return true;
        } else if (this.pendingType != null) {
            return true;
        } else {
            // draw is 0..99, so a rate of 30 picks the greeting for draws 0..29 (30 in 100); 0
            // never picks it and the default 100 always does.
            int draw = new Random().nextInt(100);
            int greetingRate = RemoteConfig.getInt(100, "Application", "DesktopTips", "DesktopTipsShowRate", "GreetingShowRate");
            boolean greetingAllowed = GreetingManager.isGreetingAllowed();
            GreetingManager.GreetingType stickyGreeting = GreetingManager.getGreetingType();
            if (stickyGreeting != GreetingManager.GreetingType.NONE && draw < greetingRate && greetingAllowed) {
                this.pendingType = TipType.SCREEN_GREETING;
                this.greetingType = stickyGreeting;
                return true;
            }
            return pickRandomContent();
        }
    }

    /**
     * Tries up to 10 random draws, and each draw selects one branch by the cumulative thresholds
     * in rates. The first branch whose conditions hold sets pendingType and its detail field and
     * returns true. A failing branch just moves on to a fresh draw, so an unavailable kind lowers
     * the odds instead of blocking the others. After 10 misses it returns false with pendingType
     * still null, as showTip left it.
     */
    private boolean pickRandomContent() {
        boolean matched = false;

        // Cumulative percentage thresholds, one per content type, for a draw in 1..100
        String[] rates = RemoteConfig.getString("0|0|0|17|34|51|69|86|100|100|100|100|100", "Application", "DesktopTips", "DesktopTipsShowRate", "OtherContentRate").split("[|]");

        // Each round draws 1..100. With the default string, draw 20 passes thresholds 0, 0, 0 and
        // 17 and lands on index 4 (fun facts, 18..34). Indices 0 to 2 are never chosen because no
        // draw is 0 or less, and since rates[8] is 100 the phone-master branches are never
        // reached. rates needs at least 13 numeric entries, otherwise indexing or parseInt throws.
        for (int round = 0; round < 10; ++round) {
            int draw = new Random().nextInt(100) + 1;
            inRange(rates, draw, 0);
            inRange(rates, draw, 1);
            inRange(rates, draw, 2);
            inRange(rates, draw, 3);
            inRange(rates, draw, 4);
            inRange(rates, draw, 5);
            inRange(rates, draw, 6);
            inRange(rates, draw, 7);
            inRange(rates, draw, 8);
            inRange(rates, draw, 9);
            inRange(rates, draw, 10);
            inRange(rates, draw, 11);
            inRange(rates, draw, 12);

            if (draw <= Integer.parseInt(rates[0])) {
                boolean galleryAvailable = GreetingManager.isDailyGalleryAvailable();
                boolean greetingAllowed = GreetingManager.isGreetingAllowed();
                boolean galleryReady = GreetingManager.isDailyGalleryReady();
                if (!galleryAvailable) {
                    matched = false;
                } else if (!galleryReady) {
                    matched = false;
                } else if (!greetingAllowed) {
                    matched = false;
                } else {
                    if (galleryAvailable && galleryReady && greetingAllowed) {
                        this.pendingType = TipType.SCREEN_GREETING;
                        this.greetingType = GreetingManager.GreetingType.DAILY_GALLERY;
                    }

                    matched = galleryAvailable && galleryReady;
                }
            } else if (draw <= Integer.parseInt(rates[1])) {
                boolean healthAvailable = GreetingManager.isHealthTipAvailable();
                boolean healthReady = GreetingManager.isHealthTipReady();
                boolean greetingAllowed = GreetingManager.isGreetingAllowed();
                if (!healthAvailable) {
                    matched = false;
                } else if (!healthReady) {
                    matched = false;
                } else if (!greetingAllowed) {
                    matched = false;
                } else {
                    if (healthAvailable && healthReady && greetingAllowed) {
                        this.pendingType = TipType.SCREEN_GREETING;
                        this.greetingType = GreetingManager.GreetingType.HEALTH_TIP;
                    }

                    matched = healthAvailable && healthReady;
                }
            } else if (draw <= Integer.parseInt(rates[2])) {
                // Smart assistant needs the remote switch (default off), the user preference
                // (default on) and more than 4 share targets, so at least 5.
                boolean assistantEnabled = RemoteConfig.getBoolean(false, "Application", "SmartAssistant", "Enabled");
                boolean userEnabled = PrefsManager.getInstance(AppContext2.context).getBoolean("smart_assistant_user_enabled", true);
                boolean enoughTargets = ShareTargets.getShareTargets().size() > 4;
                if (!assistantEnabled) {
                    matched = false;
                } else if (!userEnabled) {
                    matched = false;
                } else if (!enoughTargets) {
                    matched = false;
                } else {
                    if (assistantEnabled && userEnabled) {
                        this.pendingType = TipType.SMART_ASSISTANT;
                    }

                    matched = assistantEnabled;
                }
            } else if (draw <= Integer.parseInt(rates[3])) {
                // Each text category needs contentConfig.enabled, more items reported by
                // TipContentManager, and the user not having switched that category off.
                if (this.contentConfig.enabled && this.settings.hasMoreTrivia() && this.contentConfig.isContentEnabled(TipTypes.TipCategory.TRIVIA_QUIZ)) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.TRIVIA_QUIZ;
                }
            } else if (draw <= Integer.parseInt(rates[4])) {
                if (this.contentConfig.enabled && this.settings.hasMoreFunFacts() && this.contentConfig.isContentEnabled(TipTypes.TipCategory.FUN_FACTS)) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.FUN_FACTS;
                }
            } else if (draw <= Integer.parseInt(rates[5])) {
                if (this.contentConfig.enabled && this.settings.hasMoreWouldYouRather() && this.contentConfig.isContentEnabled(TipTypes.TipCategory.WOULD_YOU_RATHER)) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.WOULD_YOU_RATHER;
                }
            } else if (draw <= Integer.parseInt(rates[6])) {
                // Game branches check only isGameEnabled for their entrance and record the drawn
                // entrance in gameType.
                matched = TipTypes.isGameEnabled(TipTypes.TipEntrance.CHALLENGE);
                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.GAME;
                    this.gameType = TipTypes.TipEntrance.CHALLENGE;
                }
            } else if (draw <= Integer.parseInt(rates[7])) {
                matched = TipTypes.isGameEnabled(TipTypes.TipEntrance.COLOR);
                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.GAME;
                    this.gameType = TipTypes.TipEntrance.COLOR;
                }
            } else if (draw <= Integer.parseInt(rates[8])) {
                matched = TipTypes.isGameEnabled(TipTypes.TipEntrance.ARITHMETIC);
                if (matched) {
                    this.pendingType = TipType.CONTENT;
                    this.contentCategory = TipTypes.TipCategory.GAME;
                    this.gameType = TipTypes.TipEntrance.ARITHMETIC;
                }
            } else if (draw <= Integer.parseInt(rates[9])) {
                // Phone-master tools are offered only when phoneMasterEnabled is set and the
                // matching device check returns false, or, for the junk cleaner, when junk is found.
                if (this.phoneMaster.phoneMasterEnabled && !CoolDownStateChecker.isRecentlyCooled()) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.PHONE_MASTER;
                    this.phoneMasterType = PhoneMasterController.ToolType.CPU_COOLER;
                }
            } else if (draw <= Integer.parseInt(rates[10])) {
                if (this.phoneMaster.phoneMasterEnabled && !BatteryHelper.isHealthy()) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.PHONE_MASTER;
                    this.phoneMasterType = PhoneMasterController.ToolType.BATTERY;
                }
            } else if (draw <= Integer.parseInt(rates[11])) {
                if (this.phoneMaster.phoneMasterEnabled && !DeviceChecker.isSupported()) {
                    matched = true;
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.PHONE_MASTER;
                    this.phoneMasterType = PhoneMasterController.ToolType.BOOST;
                }
            } else {
                // Reached when draw exceeds rates[11]; a scan runs on each such draw, before
                // hasJunk is read.
                if (this.phoneMaster.phoneMasterEnabled) {
                    JunkScanner.scan();
                    if (JunkScanner.hasJunk()) {
                        matched = true;
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }

                if (matched) {
                    this.pendingType = TipType.PHONE_MASTER;
                    this.phoneMasterType = PhoneMasterController.ToolType.JUNK_CLEANER;
                }
            }

            if (matched) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when draw lies in (previous threshold, this threshold], and index 0 uses 0 as its lower
     * bound. Example: with thresholds 17 and 34 at index 4, draw 34 gives true and draw 17 gives
     * false.
     */
    private static boolean inRange(String[] rates, int draw, int index) {
        int low = index == 0 ? 0 : Integer.parseInt(rates[index - 1]);
        int high = Integer.parseInt(rates[index]);
        return draw > low && draw <= high;
    }

    /**
     * Logs the return to the desktop only when a DESKTOP_TIPS interstitial is ready.
     */
    private static void trackBackToDesktop() {
        if (InterstitialAdManager2.getReadyCount(AdPlacement.DESKTOP_TIPS) > 0) {

            AnalyticsLogger.logEvent("Back_To_Desktop_With_Ads");
        }

    }

    /**
     * Hides the greeting view: it refreshes the daily gallery, optionally shows an ad, then fades
     * the view out over 200 ms. The overlay is removed and greetingView nulled only when the
     * animation ends, so the field stays non-null during the fade. Unlike hidePhoneMaster and
     * isDismissed it also requires showing, and it returns whether anything was hidden.
     */
    @Override
    public final boolean onShowChanged(boolean showAd){
        // Cleared first, so the next showTip chooses anew even when nothing was on screen.
        pendingType  = null;
        if (this.greetingView != null && this.showing) {
            this.showing = false;

            DialogTracker.track("DesktopTips_" + this.greetingView.getGreetingType().type);
            this.greetingView.refreshDailyGallery();
            if (showAd) {
                AnalyticsLogger.logEvent("DesktopTips_Analysis", "AdShowFrom", "SCREEN_GREETING");
                this.greetingView.showAd();
            }

            this.greetingView.animate().alpha(0.0F).setListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    DesktopTipsManager.this.overlayHost.removeOverlay(DesktopTipsManager.this.greetingView);
                    DesktopTipsManager.this.greetingView = null;
                }
            }).setDuration(200L);
            // desktop_tips_last_show_time holds System.currentTimeMillis(), while
            // interstitial_ad_dismiss_time and shownAtMillis hold elapsedRealtime; compare each
            // only with values from the same clock.
            PrefsManager.getInstance(AppContext2.context).putLong("desktop_tips_last_show_time", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }
    /**
     * Cancels the phone-master dialog without looking at showing and returns whether a dialog
     * existed. A repeat call only clears pendingType and returns false, so the click listeners'
     * calls before and after launching a tool have no further effect.
     */
    public final boolean hidePhoneMaster() {
        this.pendingType = null;
        if (this.dialog != null) {
            this.showing = false;

            DialogTracker.track("DesktopTips_PhoneMaster");
            this.dialog.cancel();
            this.dialog = null;
            PrefsManager.getInstance(AppContext2.context).putLong("desktop_tips_last_show_time", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }
    /**
     * Fades out and removes the smart-assistant view the same way as the greeting; it checks only
     * that the view exists, not showing.
     */
    @Override
    public final boolean isDismissed(){
        this.pendingType = null;
        if (this.smartAssistantView != null) {
            this.showing = false;

            DialogTracker.track("DesktopTips_SmartAssistant");
            this.smartAssistantView.animate().alpha(0.0F).setListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    DesktopTipsManager.this.overlayHost.removeOverlay(DesktopTipsManager.this.smartAssistantView);
                    DesktopTipsManager.this.smartAssistantView = null;
                }
            }).setDuration(200L);
            PrefsManager.getInstance(AppContext2.context).putLong("desktop_tips_last_show_time", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the content view's hide animation and passes showAd to it; removing the overlay and
     * showing the ad are left to onDismiss.
     */
    @Override
    public final boolean setTipEnabled(boolean showAd){
        this.pendingType = null;
        if (this.contentView != null && this.showing) {
            this.showing = false;

            DialogTracker.track("DesktopTips_Content");
            this.contentView.playHideAnimation(showAd);
            PrefsManager.getInstance(AppContext2.context).putLong("desktop_tips_last_show_time", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }
    /**
     * Removes the content overlay and nulls contentView, then with showAd tries an interstitial
     * and logs contentCategory when one was found. When contentView is already null it does
     * nothing, so a repeat call neither removes anything nor shows an ad.
     */
    @Override
    public final void onDismiss(boolean showAd){
        if (this.contentView != null) {
            this.overlayHost.removeOverlay(this.contentView);
            this.contentView = null;
            if (showAd&& tryShow(null)) {
                AnalyticsLogger.logEvent("DesktopTips_ContentAd_Show", "Type", this.contentCategory.name());
            }
        }
    }
    /**
     * Tries to show a DESKTOP_TIPS interstitial with no callback; true means an ad was found and
     * its show started.
     */
    @Override
    public final boolean  canShowAd(){
        return tryShow(null);
    }

    /**
     * Shows the first available DESKTOP_TIPS interstitial and returns true, or returns false when
     * none is found. The callback runs when the ad is dismissed or fails, or at once when there is
     * no ad. Each of these paths requests one more ad to be preloaded.
     */
    @Override
    public final boolean tryShow(final Runnable callback) {
        this.interstitialAd = AdHelper.findFirstAd(AdPlacement.DESKTOP_TIPS);
        if (this.interstitialAd != null) {
            // A new listener is attached on each call and captures this call's callback.
            this.interstitialAd.listener = new InterstitialAd2.InterstitialListener() {
                @Override
                public final void onShown() {
                    AdConfig.setShown(AdPlacement.DESKTOP_TIPS, true);
                    if (DesktopTipsManager.this.pendingType != null) {

                        AnalyticsLogger.logEvent("DesktopTips_Analysis", "AdShowFrom", DesktopTipsManager.this.pendingType.name());
                    }

                    // Game shows get a per-entrance event; the entrance is read from the content
                    // view, not from gameType.
                    if (DesktopTipsManager.this.contentView != null) {
                        TipTypes.TipEntrance type = DesktopTipsManager.this.contentView.getGameType();
                        if (type != null) {
                            String name = null;
                            switch (type) {
                                case ARITHMETIC:
                                    name = "DesktopTips_ContentAd_Simplicity_Show";
                                    break;
                                case CHALLENGE:
                                    name = "DesktopTips_ContentAd_10s_Show";
                                    break;
                                case COLOR:
                                    name = "DesktopTips_ContentAd_Color_Show";
                                    break;
                                default:
                                    break;
                            }
                            AnalyticsLogger.logEvent(name);
                        }
                    }

                }

                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onAdDismissed() {
                    if (DesktopTipsManager.this.interstitialAd != null) {
                        DesktopTipsManager.this.interstitialAd.release();
                    }

                    // Releases the finished ad and requests one replacement for the ready-count
                    // check in the next showTip.
                    InterstitialAdManager2.preload(1, AdPlacement.DESKTOP_TIPS);
                    if (callback != null) {
                        callback.run();
                    }

                    PrefsManager.getInstance(AppContext2.context).putLong("interstitial_ad_dismiss_time", SystemClock.elapsedRealtime());
                }

                @Override
                public final void onAdFailed() {
                    // A failed show marks the placement not shown, then does the same release,
                    // preload and callback as a dismissal.
                    AdConfig.setShown(AdPlacement.DESKTOP_TIPS, false);
                    if (DesktopTipsManager.this.interstitialAd != null) {
                        DesktopTipsManager.this.interstitialAd.release();
                    }

                    InterstitialAdManager2.preload(1, AdPlacement.DESKTOP_TIPS);
                    if (callback != null) {
                        callback.run();
                    }

                }
            };
            InterstitialAdTimer.trackShow();
            this.interstitialAd.showWithChance(null);
            return true;
        } else {
            if (callback != null) {
                callback.run();
            }

            InterstitialAdManager2.preload(1, AdPlacement.DESKTOP_TIPS);
            AdConfig.setShown(AdPlacement.DESKTOP_TIPS, false);
            return false;
        }
    }

    /**
     * Marks a tip as on screen and logs it. Time-of-day and weather greetings count as
     * ScreenGreeting. Any other greeting type, such as DAILY_GALLERY or HEALTH_TIP from
     * pickRandomContent, and every other TipType count as OtherContent. PHONE_MASTER and CONTENT
     * also log phoneMasterType or contentCategory, which must be set by then, and a null type
     * makes the switch throw NullPointerException.
     */
    public final void recordShown(TipType type) {
        this.showing = true;
        this.shownAtMillis = SystemClock.elapsedRealtime();
        String greetingType = "";
        String screenType = "";
        switch (type) {
            case SCREEN_GREETING:
                if (this.greetingType != GreetingManager.GreetingType.MORNING
                        && this.greetingType != GreetingManager.GreetingType.AFTERNOON
                        && this.greetingType != GreetingManager.GreetingType.EVENING
                        && this.greetingType != GreetingManager.GreetingType.NIGHT
                        && this.greetingType != GreetingManager.GreetingType.FORECAST_WEATHER
                        && this.greetingType != GreetingManager.GreetingType.TODAY_WEATHER) {
                    screenType = "OtherContent";
                    greetingType = "OtherContent";
                    break;
                }
                screenType = "ScreenGreeting";
                greetingType = "ScreenGreeting";
                break;
            case SMART_ASSISTANT:
                AnalyticsLogger.logEvent("SmartAssistant_Show");
                screenType = "OtherContent";
                greetingType = "OtherContent";
                break;
            case PHONE_MASTER:
                AnalyticsLogger.logEvent("PhoneMaster_Show", "Type",
                        phoneMasterType.name());
                screenType = "OtherContent";
                greetingType = "OtherContent";
                break;
            case CONTENT:
                AnalyticsLogger.logEvent("Content_Show", "Type", contentCategory.name());
                screenType = "OtherContent";
                greetingType = "OtherContent";
                break;
            default:
                break;
        }
        AnalyticsLogger.logEvent("DesktopTips_Show", true, true, "NewType", screenType);
        AnalyticsLogger.logEvent("DesktopTips_AllShow", "Type", greetingType);
        AnalyticsLogger.logEvent("DesktopTips_NoAd_TrulyAction");
        // DialogTracker receives the tip's name and a callback that logs a conflict event with
        // that name and the list of dialogs it reports as showing.
        DialogTracker.track("DesktopTips_" + screenType, (dialogName, dialogs) -> AnalyticsLogger.logEvent("Launcher_PopUp_Conflict", true,
                "DialogWillShow", dialogName, "DialogsShowing", dialogs.toString()));

    }

    public enum TipType {
        SCREEN_GREETING(0),
        PHONE_MASTER(1),
        SMART_ASSISTANT(2),
        CONTENT(3);

        public int index;

        private TipType(int index) {
            this.index = index;
        }
    }
}
