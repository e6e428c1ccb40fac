/*
 * Shows a floating tip card after a boost, with a line for the RAM, CPU temperature or battery
 * result, and then either one feature guide card or an ad. The constructor builds the result text.
 * setHelper waits for the first layout, fades the panel in, and picks a guide through showBoostTip
 * or falls back to an ad. It then starts the 3-second auto-hide, which the guide branches switch
 * off so a guide stays until dismissed. setActive fades the panel out and, when the fade ends,
 * asks LauncherFloatWindowManager to remove the tip and releases the ad. When a guide sends the
 * user to the system notification-listener settings, the static notificationHandler polls for the
 * granted access and reads the static sourceType and sourceTag to decide what to do next.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

/**
 * Boost Tip.
 */

@SuppressLint("ViewConstructor")
public class BoostTipView extends OverlayFrameLayout implements View.OnClickListener {

    public static final String TAG = BoostTipView.class.getSimpleName();

    /**
     * Holds the guide banner or the ad wrapper; it stays GONE until revealCard makes it visible
     * and slides it in.
     */
    private RelativeLayout tipContainer;

    private View backgroundView;
    private View panelView;
    private View primaryButton;
    private ImageView iconView;
    private TextView messageView;
    private View closeView;

    /**
     * Hidden in the constructor; only revealCard makes it visible again.
     */
    private RelativeLayout adContainer;
    /**
     * Ad handed in by the constructor; releaseAd destroys it and sets it to null, so later calls
     * find nothing to release.
     */
    ExpressAdView adView = null;


    /**
     * Set by the first primary-button tap or by any ACTION_DOWN in dispatchTouchEvent; once set, a
     * primary-button click dismisses the tip.
     */
    private boolean firstTapDone = false;

    /**
     * The type picks the icon, text and colour in the constructor; a value of zero or less shows
     * the default content instead.
     */
    private BoostType boostType;
    private int boostValue;

    /**
     * Static so the static notificationHandler can read it after this view is gone; guide buttons
     * set it before they start polling, and it stays null until one of them does.
     */
    static String sourceType;

    /**
     * Suffix of the "BoosTip_" analytics type, set together with sourceType by the same guide
     * buttons.
     */
    static String sourceTag;

    /**
     * LOCKER_TOGGLE makes showBoostTipShownAnalytics release the ad and skip both the guide and
     * the ad fallback.
     */
    private BoostSource source;

    /**
     * True until a guide card is shown; scheduleAutoHide reads it, so showBoostTip must run before
     * scheduleAutoHide for a guide to stay on screen.
     */
    boolean autoHideEnabled = true;
    Launcher config;
    PrefsManager prefs;

    /**
     * Posted by scheduleAutoHide with a 3000 ms delay; it runs the 800 ms fade-out, and
     * setActive's end listener removes it so it cannot fire twice.
     */
    final Runnable autoHideRunnable = new Runnable() {
        @Override
        public final void run() {
            setActive(true);
        }
    };

    /**
     * Static Handler built with no Looper, so it binds to the Looper of the thread that
     * initialises this class; it outlives any single tip so that it can keep polling for listener
     * access.
     */
    @SuppressLint("HandlerLeak")
    static Handler notificationHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                // Poll tick: while listener access is still off it posts itself again after 1000
                // ms, so it checks once per second until access is granted or message 101 arrives.
                case 100:
                    String tag = TAG;

                    if (!NotificationCleanerUtils
                            .isNotificationListenerEnabled(MainApplication.getAppContext())) {

                        String retryTag = TAG;

                        notificationHandler.sendEmptyMessageDelayed(100, 1000L);
                        break;
                    }

                    // Access is on, so no new 100 is posted and polling stops here; the pending
                    // 101 only clears an empty queue later.
                    SmsAssistantConfig.enableNotificationCleaner();

                    NotificationHelper3.getInstance().cancel(10009);

                    // A null sourceType (no guide ever set it) falls into the else branch, as does
                    // any source other than "UnreadMessage".
                    if ("UnreadMessage".equals(sourceType)) {

                        FeatureFlags2.markGuideShown(MainApplication.getAppContext());

                        AccessSettings.onAccessGranted();
                    } else {
                        Intent intent = new Intent(MainApplication.getAppContext(),
                                NotificationBlockedActivity.class);

                        intent.putExtra(
                                "EXTRA_IS_AUTHORIZATION_SUCCESS",
                                true);

                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                        Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                        MainApplication.getAppContext().startActivity(intent);

                        AnalyticsLogger.logEvent("NotificationCleaner_OpenSuccess", new String[]{
                                "type", "BoostTip"});

                        AnalyticsLogger.logEvent("NotificationAccess_Grant_Success", new String[]{
                                "type", sourceType});

                        AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success",
                                true,
                                new String[]{"type", "BoosTip_" + sourceTag});

                        LauncherFloatWindowManager.getInstance().dismissAccessGuide();
                        LauncherFloatWindowManager.getInstance().setAccessGuideShowing(false);
                    }
                    break;
                // Stop message, posted 120000 ms after polling starts; it drops the pending poll
                // so the one-second checks end after two minutes.
                case 101:
                    String stopTag = TAG;
                    notificationHandler.removeMessages(100);
                    break;
            }
        }
    };

    boolean isDarkTheme = false;

    /**
     * Fallback used when the boost value is not positive or the device calls for the default RAM
     * tip.
     */
    private void showDefaultContent() {
        iconView.setImageResource(R.drawable.a4g);
        messageView.setText(R.string.mu);
    }

    /**
     * Builds the panel and the result line only; nothing is animated or logged until setHelper's
     * layout listener runs.
     */
    public BoostTipView(Context context, BoostType type, int value, BoostSource source,
            ExpressAdView adView) {
        super(context);

        // This Launcher is used for config.visible in analytics and as the context for the
        // call-assistant guide.
        config = Launcher.getLauncher(context);

        LayoutInflater.from(context).inflate(R.layout.fx, this);

        primaryButton = findViewById(R.id.ac7);
        primaryButton.setOnClickListener(this);

        panelView = findViewById(R.id.ac8);
        panelView.setOnClickListener(this);

        backgroundView = findViewById(R.id.ac9);
        backgroundView.setBackgroundResource(R.drawable.ht);

        iconView = panelView.findViewById(R.id.ac_);
        messageView = panelView.findViewById(R.id.aca);
        closeView = findViewById(R.id.acb);
        closeView.setOnClickListener(this);

        tipContainer = panelView.findViewById(R.id.acd);
        // Both containers start GONE so that only the result line appears until revealCard runs.
        tipContainer.setVisibility(GONE);

        adContainer = panelView.findViewById(R.id.acc);
        adContainer.setVisibility(GONE);

        boostType = type;
        boostValue = value;
        this.source = source;

        this.adView = adView;

        prefs = PrefsManager.getInstance(AppContext2.appContext);

        // Initial State

        boolean isBoostValueAvailable = boostValue > 0;

        // Any non-positive value, including zero, skips the switch and shows the default icon and
        // text.
        if (isBoostValueAvailable) {
            int textResId = R.string.mx;
            int colorResId = R.color.e9;

            String textValue = "";
            switch (boostType) {
                case RAM:
                    // Returns from the constructor early; that is safe only because every field
                    // has already been assigned above.
                    if (!DeviceChecker.shouldUseDefaultTip()) {
                        iconView.setImageResource(R.drawable.a4g);
                        textResId = R.string.mx;
                        colorResId = R.color.e9;
                        // BoostUtils turns the raw boost value into a RAM size, and JunkSizeInfo
                        // turns that into display text.
                        JunkSizeInfo result = new JunkSizeInfo(
                                BoostUtils.getRamSize(getContext(), boostValue));
                        textValue = result.sizeText;
                    } else {
                        showDefaultContent();
                        return;
                    }
                    break;
                case CPU_TEMPERATURE:
                    iconView.setImageResource(R.drawable.a4h);
                    textResId = R.string.mw;
                    colorResId = R.color.e8;
                    float temperatureValue = BoostUtils.getTemperature(boostValue);

                    // The locale picks the unit; the reading is converted first when needed, and
                    // Math.round gives an int for the format, e.g. 36.6 becomes 37.
                    if (LocaleUtils.useFahrenheit()) {
                        float minusDegreeC = BitmapUtils
                                .toFahrenheit(temperatureValue);
                        textValue = getContext()
                                .getString(R.string.cek, Math.round(minusDegreeC));
                    } else {
                        textValue = getContext()
                                .getString(R.string.cej, Math.round(temperatureValue));
                    }
                    break;
                case BATTERY:
                    iconView.setImageResource(R.drawable.a4f);
                    textResId = R.string.mv;
                    colorResId = R.color.e7;
                    // The converted battery level is passed as an int argument to the format
                    // string.
                    int progressLevel = BoostUtils.getBatteryValue(boostValue);
                    textValue = getContext()
                            .getString(R.string.a_w, progressLevel);
                    break;
                default:
                    break;
            }

            // The value is appended after a space, e.g. a 10-character prefix plus a 4-character
            // value gives a 15-character message whose styled range runs from index 10 to 15.
            String prefix = getContext().getString(textResId);
            String message = prefix + " " + textValue;

            Spannable spannable = new SpannableString(message);

            // All three spans share the range from prefix.length() to the end, so they style only
            // the space and the value, never the prefix; in the default case that range is just
            // the trailing space.
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorResId)),
                    prefix.length(), message.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    prefix.length(), message.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Makes the value text slightly larger than the prefix, by a factor of 1.0416666.
            spannable.setSpan(
                    new RelativeSizeSpan(1.0416666F),
                    prefix.length(), message.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            showDefaultContent();
        }


    }

    /**
     * Defers all showing work until the first global layout, so the panel is measured before it is
     * made visible and faded in.
     */
    @Override
    public final void setHelper(CardInfo cardInfo) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removed first so the listener runs only once, even though later layout passes
                // would call it again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Must come before scheduleAutoHide: showBoostTip, which is reached from here,
                // clears autoHideEnabled when it shows a guide.
                showBoostTipShownAnalytics();

                // Auto Hide after Showing

                scheduleAutoHide();

                BoostManager.onTipDisplayed();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Broadcasts the dismissal each time the view leaves the window, whichever path removed
        // it.
        super.onDetachedFromWindow();

        EventBus.post("boost_tip_dismiss");
    }

    /**
     * Logs where the tip appeared ("HomePage" when the launcher is visible, "Other" otherwise),
     * fades the panel in over 250 ms, and then chooses between the locker path, a guide and an ad.
     */
    private void showBoostTipShownAnalytics() {
        AnalyticsLogger.logEvent("Boost_Toast_Shown", new String[]{"type",
                config.visible ? "HomePage" : "Other"});

        EventBus.post("boost_tip_show");

        panelView.setVisibility(View.VISIBLE);
        panelView.setAlpha(0F);
        panelView.animate().alpha(1F).setDuration(250L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // When the display count is above 5, the || short-circuits, so showBoostTip is never
        // called and the ad is posted straight away.
        if (source == BoostSource.LOCKER_TOGGLE) {
            releaseAd();
        } else if (BoostManager.getTipDisplayCount() > 5 || !showBoostTip()) {
            // No guide card was shown, fall back to the ad card
            postDelayed(new AdsLoadRunnable(this), 50L);
        }
    }

    // Auto Hide if no operation in 3s

    final void scheduleAutoHide() {
        // The close button is shown only when auto-hide is off, that is, when a guide card keeps
        // the tip open.
        closeView.setVisibility(View.VISIBLE);

        if (autoHideEnabled) {
            closeView.setVisibility(View.INVISIBLE);
            // The auto-hide fires 3000 ms after this call unless setActive runs first and removes
            // it.
            postDelayed(autoHideRunnable, 3000L);
        } else {
            closeView.setVisibility(View.VISIBLE);
            // Clears any earlier-posted hide so that a tip meant to stay open is not faded out.
            removeCallbacks(autoHideRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the panel body are consumed here without closing the tip and without disabling
        // the primary button.
        if (v == panelView) {
            return;
        } else if (v == closeView) {
            setActive(true);
        } else if (v == primaryButton) {
            if (firstTapDone) {
                setActive(true);
            } else {
                LauncherFloatWindowManager.getInstance().onBoostTipTouched();
                firstTapDone = true;
            }
        } else {

            return;
        }

        // Reached only after a close or primary-button tap, so a second tap cannot start another
        // fade or another touch report.
        primaryButton.setClickable(false);
    }

    /**
     * Every touch that reaches this view counts as an interaction, and the event is still passed
     * to super so child click handling goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LauncherFloatWindowManager.getInstance().onBoostTipTouched();
                firstTapDone = true;
                break;
            // ACTION_OUTSIDE is delivered only for touches outside this window, and it dismisses
            // the tip with the 800 ms fade.
            case MotionEvent.ACTION_OUTSIDE:
                setActive(true);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The parameter only chooses the fade length (true: 800 ms, false: 400 ms); the cleanup always
     * runs in the end listener, after the fade finishes.
     */
    @Override
    public void setActive(boolean active) {
        panelView.animate().alpha(0F).setDuration(800L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(
                        new AnimatorListenerAdapter() {
                            public final void onAnimationEnd(Animator animation) {

                                // Cleanup order at fade end: cancel the pending auto-hide, remove
                                // the window, free the ad, then announce the end.
                                removeCallbacks(autoHideRunnable);

                                LauncherFloatWindowManager.getInstance().removeBoostTip();

                                releaseAd();

                                EventBus.post("notification_boost_end");

                            }
                        });
        // animate() returns the same ViewPropertyAnimator, so this setDuration replaces the 800 ms
        // set above before the single start() call.
        if (active) {
            panelView.animate().setDuration(800L);
        } else {
            panelView.animate().setDuration(400L);
        }
        panelView.animate().start();
    }

    /**
     * Tries the guides in a fixed order (call assistant, charging, unread message, notification
     * cleaner, WhatsApp) and builds at most one; it returns true only if a branch ran.
     */
    final boolean showBoostTip() {
        boolean isBoostTipShown = false;

        if (BoostManager.shouldShowCallAssistantTip()) {
            BoostManager.markCallAssistantTipShown();

            CallAssistantGuide.logGuideShow(2);

            // Each guide branch turns auto-hide off so that the card waits for the user instead of
            // fading after 3 s.
            autoHideEnabled = false;

            // Inflated with attachToRoot false so that it can be filled in first and then added to
            // tipContainer.
            ViewGroup bannerView = (ViewGroup) LayoutInflater.from(config)
                    .inflate(R.layout.hz, tipContainer, false);

            final RevealFlashButton actionBtn = bannerView.findViewById(R.id.wu);

            int bannerResId = R.drawable.a44;
            int bannerColorResId = R.color.dz;

            // The text size is read as a float from a dimension resource through getLayoutWeight.
            TextRun title = new TextRun(
                    getResources().getString(R.string.n8),
                    getResources().getColor(R.color.g_),
                    getLayoutWeight(R.dimen.km));

            TextRun desc = new TextRun(
                    getResources().getString(R.string.n5),
                    getResources().getColor(R.color.g8),
                    getLayoutWeight(R.dimen.ki));

            MarginSpec bannerInfo = new MarginSpec(R.color.ex, 0, 0, 0,
                    bannerResId, bannerColorResId);

            GuideCardBuilder.populateBanner(
                    bannerView, config, bannerInfo, title, desc, 0);

            actionBtn.setVisibility(VISIBLE);
            // Starts the fade and then removes the tip at once; the fade's end listener later
            // repeats the removal, the ad release and the event.
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    setActive(true);
                    LauncherFloatWindowManager.getInstance().removeBoostTip();
                    releaseAd();
                    EventBus.post("notification_boost_end");
                    CallAssistantGuide.startGuideActivity(config, 2);
                    CallAssistantGuide.logGuideOkClick(2);
                }
            });

            tipContainer.addView(bannerView);

            // Three flashes at 1.5 s, 3 s and 4.5 s, posted on the button, so they run while the
            // card stays open.
            actionBtn.postDelayed(() -> actionBtn.flash(), 1500L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 3000L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 4500L);

            // Records the show time so that the guide's display rules can take it into account.
            prefs.putLong("PREF_KEY_BOOST_CALL_ASSISTANT_SHOWN_TIME",
                    System.currentTimeMillis());

            isBoostTipShown = true;

            // A guide replaces the ad, so the ad is destroyed before the card is revealed.
            releaseAd();

            revealCard();
        } else if (ChargingScreenGate.isLegacyChargingScreenEnabled()
                && BoostManager.shouldShowChargingTip()) {
            // Shown only while the legacy charging screen is enabled and BoostManager allows the
            // charging tip.
            BoostManager.markChargingTipShown();

            BoostManager.recordTipShown(BoostManager.BoostTipType.CHARGING);
            AnalyticsLogger.logEvent("Alert_Boost_Shown", new String[]{"type", "Battery"});

            autoHideEnabled = false;

            ViewGroup bannerView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.hz, tipContainer, false);

            final RevealFlashButton actionBtn = bannerView.findViewById(R.id.wu);

            // The banner image follows the app's alternate-icon setting.
            final int bannerResId = LauncherApplication.useAlternateIcons() ? R.drawable.a4k : R.drawable.a4j;
            final int bannerColorResId = R.color.dz;

            TextRun title = new TextRun(
                    getResources().getString(R.string.ms),
                    getResources().getColor(R.color.g_),
                    getLayoutWeight(R.dimen.km));

            TextRun desc = new TextRun(
                    getResources().getString(R.string.mp) + " " +
                            getResources().getString(R.string.abw),
                    getResources().getColor(R.color.g8),
                    getLayoutWeight(R.dimen.ki));


            MarginSpec bannerInfo = new MarginSpec(R.color.ea, 0, 0, 0,
                    bannerResId, bannerColorResId);

            GuideCardBuilder.populateBanner(
                    bannerView, getContext(), bannerInfo, title, desc, 0);

            actionBtn.setVisibility(VISIBLE);
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Uses the short 400 ms fade, and then enables the charging screen and
                    // confirms with a toast.
                    BoostTipView.this.setActive(false);

                    BoostManager.recordTipClicked(BoostManager.BoostTipType.CHARGING);

                    ChargingScreenSettings.setChargingScreenEnabled(true);

                    RemoteConfig.getBoolean(false, new String[]{"Application",
                            "Locker", "AutoOpenWhenSwitchOn"});

                    ToastHelper.show(R.string.o3, Toast.LENGTH_SHORT);
                }
            });

            tipContainer.addView(bannerView);

            actionBtn.postDelayed(() -> actionBtn.flash(), 1500L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 3000L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 4500L);

            prefs.putLong("PREF_KEY_BOOST_BATTERY_PROTECTION_CHARGING_SHOWN_TIME",
                    System.currentTimeMillis());

            isBoostTipShown = true;

            releaseAd();

            revealCard();

        } else if (BoostManager.shouldShowUnreadMessageTip()) {
            // Unread-message guide; its button sends the user to grant notification-listener
            // access if it is missing.
            BoostManager.markUnreadMessageTipShown();

            BoostManager.recordTipShown(BoostManager.BoostTipType.UNREAD_MESSAGE);
            AnalyticsLogger.logEvent("Alert_Boost_Shown", new String[]{"type", "UnreadMessage"});

            AnalyticsLogger
                    .logEvent("UnreadMessage_Guide_Show", true, new String[]{"type", "BoostTip"});

            autoHideEnabled = false;

            ViewGroup bannerView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.hz, tipContainer, false);

            final RevealFlashButton actionBtn = bannerView.findViewById(R.id.wu);

            final boolean isFullScreen = LauncherApplication.isFullScreen();
            boolean isNavigationBarTranslucent = LauncherApplication.isNavigationBarTranslucent();

            int bannerResId = getBoostDrawableId();
            // A translucent navigation bar switches the banner colour; the image comes from
            // getBoostDrawableId.
            int bannerColorResId = isNavigationBarTranslucent ? R.color.hw : R.color.dz;

            TextRun title = new TextRun(
                    getResources().getString(R.string.acy),
                    getResources().getColor(R.color.g_),
                    getLayoutWeight(R.dimen.km));

            TextRun desc = new TextRun(
                    getResources().getString(R.string.a8c),
                    getResources().getColor(R.color.g8),
                    getLayoutWeight(R.dimen.ki));

            // The second and third arguments are zero in full-screen mode or with a translucent
            // navigation bar, and resource ids otherwise.
            MarginSpec bannerInfo = new MarginSpec(R.color.ec,
                    isFullScreen || isNavigationBarTranslucent ? 0 : R.bool.w,
                    isFullScreen || isNavigationBarTranslucent ? 0 : R.string.c6k, 0,
                    bannerResId, bannerColorResId);

            GuideCardBuilder.populateBanner(
                    bannerView, getContext(), bannerInfo, title, desc, 0);

            actionBtn.setVisibility(VISIBLE);
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AnalyticsLogger
                            .logEvent("Alert_Boost_Clicked", new String[]{"type", "UnreadMessage"});

                    AnalyticsLogger
                            .logEvent("UnreadMessage_Guide_Click", true,
                                    new String[]{"type", "BoostTip"});

                    AnalyticsLogger
                            .logEvent("BoosTip_NotificationAccess_Click", true,
                                    new String[]{"type", "UnreadMessage"});

                    BoostManager.recordTipClicked(BoostManager.BoostTipType.UNREAD_MESSAGE);

                    // The tip is removed at once instead of faded, because the user is being sent
                    // to another screen.
                    removeCallbacks(autoHideRunnable);

                    LauncherFloatWindowManager.getInstance().removeBoostTip();

                    releaseAd();

                    EventBus.post("notification_boost_end");

                    // If access is already on, the feature is just enabled and no settings screen
                    // or polling is needed.
                    if (NotificationCleanerUtils.isNotificationListenerEnabled(getContext())) {
                        SmsAssistantConfig.enableNotificationCleaner();
                    }
                    else {

                        boolean 跳转成功 = false;

                        // Opening the system listener settings can fail; the flag records success
                        // so that the full-screen guide only appears over an opened settings
                        // screen.
                        try {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MainApplication.getAppContext().startActivity(intent);
                            跳转成功 = true;
                        } catch (Exception ignored) {

                            String tmp = TAG;

                        }

                        // The notification-listener settings screen exists from API 18
                        // (JELLY_BEAN_MR2), so the guide is shown only there and only after a
                        // successful launch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && 跳转成功) {

                            // Set here so that the handler, on access, takes the UnreadMessage
                            // path and its analytics carry this tag.
                            sourceType = "UnreadMessage";

                            sourceTag = "UnreadMessage";

                            AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed",
                                    new String[]{"type", "UnreadMessage"});

                            AnalyticsLogger
                                    .logEvent("AuthorityPage_NotificationAccess_Guide_Show",
                                            true,
                                            new String[]{"type", "BoosTip_" + sourceTag});

                            LauncherFloatWindowManager.getInstance().show(MainApplication.getAppContext(),
                                    LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, false);
                        }

                        // Poll for the granted access every second, stop polling after two minutes
                        notificationHandler.removeMessages(100);
                        // Clearing both messages first keeps repeated taps from stacking pollers
                        // or keeping an old two-minute stop; polling starts whether or not
                        // settings opened.
                        notificationHandler.removeMessages(101);
                        notificationHandler.sendEmptyMessageDelayed(100, 1000L);
                        notificationHandler.sendEmptyMessageDelayed(101, 120000L);

                        AnalyticsLogger
                                .logEvent("NotificationCleaner_AccessGuide_Show");
                    }
                }
            });


            AnalyticsLogger
                    .logEvent("BoosTip_NotificationAccess_Show", true,
                            new String[]{"type", "UnreadMessage"});

            tipContainer.addView(bannerView);

            actionBtn.postDelayed(() -> actionBtn.flash(), 1500L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 3000L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 4500L);

            prefs.putLong("PREF_KEY_BOOST_TIP_UNREAD_MESSAGE_TIP_SHOWN_TIME",
                    System.currentTimeMillis());

            isBoostTipShown = true;

            revealCard();

            releaseAd();

        } else if (BoostManager.shouldShowNotificationCleanerTip()) {
            // Notification-cleaner guide; if access is granted it opens the blocked-notifications
            // screen, and otherwise it sends the user to settings like the unread guide.
            BoostManager.markNotificationCleanerTipShown();

            BoostManager.recordTipShown(BoostManager.BoostTipType.NOTIFICATION);
            AnalyticsLogger
                    .logEvent("Alert_Boost_Shown", new String[]{"type", "NotificationCleaner"});

            AnalyticsLogger
                    .logEvent("NotificationCleaner_Guide_Show", new String[]{"type", "BoostTip"});

            autoHideEnabled = false;

            ViewGroup bannerView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.hz, tipContainer, false);

            final RevealFlashButton actionBtn = bannerView.findViewById(R.id.wu);

            final boolean isFullScreen = LauncherApplication.isFullScreen();
            boolean isNavigationBarTranslucent = LauncherApplication.isNavigationBarTranslucent();

            int bannerResId = getNotificationTopImageDrawableId();
            int bannerColorResId = isNavigationBarTranslucent ? R.color.hw : R.color.dz;

            TextRun title = new TextRun(
                    getResources().getString(R.string.a3m),
                    getResources().getColor(R.color.g_),
                    getLayoutWeight(R.dimen.km));

            TextRun desc = new TextRun(
                    getResources().getString(R.string.mt),
                    getResources().getColor(R.color.g8),
                    getLayoutWeight(R.dimen.ki));

            MarginSpec bannerInfo = new MarginSpec(R.color.ed,
                    isFullScreen || isNavigationBarTranslucent ? 0 : R.bool.x,
                    isFullScreen || isNavigationBarTranslucent ? 0 : R.string.c6n, 0,
                    bannerResId, bannerColorResId);

            GuideCardBuilder.populateBanner(
                    bannerView, getContext(), bannerInfo, title, desc, 0);


            // Extra styling only when not in full screen and the two boolean resources are x true
            // and w false.
            if (!isFullScreen && getResources().getBoolean(R.bool.x) &&
                    !getResources().getBoolean(R.bool.w)) {
                LottieAnimationView vv = bannerView.findViewById(R.id.zr);
                View leftBottomFrame = bannerView.findViewById(R.id.zq);
                int color = Color.parseColor("#4552D5");
                float radius = getResources().getDimension(R.dimen.kp);
                float radius2 = getResources().getDimension(R.dimen.kp);
                // The first four radius entries use the same dimension and the last four are zero,
                // with a fully transparent colour for the second argument.
                leftBottomFrame.setBackground(
                        DrawableFactory.createDrawableWithRadii(
                                color, Color.TRANSPARENT, 0F,
                                new float[]{radius, radius, radius2, radius2, 0, 0, 0, 0},
                                false, false
                        )
                );
                vv.resumeAnimation();
            }

            actionBtn.setVisibility(VISIBLE);
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AnalyticsLogger
                            .logEvent("Alert_Boost_Clicked",
                                    new String[]{"type", "NotificationCleaner"});

                    AnalyticsLogger
                            .logEvent("NotificationCleaner_Guide_Clicked",
                                    new String[]{"type", "BoostTip"});

                    AnalyticsLogger
                            .logEvent("BoosTip_NotificationAccess_Click", true,
                                    new String[]{"type", "NotificationCleaner"});

                    BoostManager.recordTipClicked(BoostManager.BoostTipType.NOTIFICATION);

                    removeCallbacks(autoHideRunnable);

                    LauncherFloatWindowManager.getInstance().removeBoostTip();

                    releaseAd();

                    EventBus.post("notification_boost_end");

                    // Access already granted: shows the cleaner notification and opens the blocked
                    // list directly.
                    if (NotificationCleanerUtils.isNotificationListenerEnabled(getContext())) {
                        NotificationCleanerNotifier.showCleanerNotification();

                        Intent intent = new Intent(getContext(), NotificationBlockedActivity.class);
                        getContext().startActivity(intent);
                    } else {

                        boolean 跳转成功 = false;

                        try {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MainApplication.getAppContext().startActivity(intent);
                            跳转成功 = true;
                        } catch (Exception ignored) {

                            String tmp = TAG;

                            // If the system settings screen cannot open, the app's own cleaner
                            // settings are opened instead and no guide overlay is shown.
                            NotificationCleanerUtils.openCleanerSettings(getContext(), "BoosTip_NC");
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && 跳转成功) {

                            // Makes the handler take its else path on access, which opens
                            // NotificationBlockedActivity with the success extra.
                            sourceType = "notifications cleaner";

                            sourceTag = "NC";

                            AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed",
                                    new String[]{"type", "NotificationCleaner"});

                            AnalyticsLogger
                                    .logEvent("AuthorityPage_NotificationAccess_Guide_Show",
                                            true,
                                            new String[]{"type", "BoosTip_" + sourceTag});

                            LauncherFloatWindowManager.getInstance()
                                    .show(MainApplication.getAppContext(),
                                            LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, false);
                        }

                        notificationHandler.removeMessages(100);
                        notificationHandler.removeMessages(101);
                        notificationHandler.sendEmptyMessageDelayed(100, 1000L);
                        notificationHandler.sendEmptyMessageDelayed(101, 120000L);

                        AnalyticsLogger
                                .logEvent("NotificationCleaner_AccessGuide_Show");
                    }
                }
            });

            AnalyticsLogger
                    .logEvent("BoosTip_NotificationAccess_Show", true,
                            new String[]{"type", "NotificationCleaner"});

            tipContainer.addView(bannerView);

            actionBtn.postDelayed(() -> actionBtn.flash(), 1500L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 3000L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 4500L);

            prefs.putLong("PREF_KEY_BOOST_TIP_NOTIFICATION_CLEANER_TIP_SHOWN_TIME",
                    System.currentTimeMillis());

            isBoostTipShown = true;

            revealCard();

            releaseAd();

        } else if (BoostManager.shouldShowWhatsAppTip()) {
            // WhatsApp guide; on click it follows the same access-granting flow as the
            // unread-message guide.
            BoostManager.markWhatsAppTipShown();

            BoostManager.recordTipShown(BoostManager.BoostTipType.WHATSAPP);
            AnalyticsLogger.logEvent("Alert_Boost_Shown", new String[]{"type", "WhatsApp"});

            AnalyticsLogger
                    .logEvent("WhatsAppFB_Guide_Show", new String[]{"type", "BoostTip"});

            autoHideEnabled = false;

            ViewGroup bannerView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.hz, tipContainer, false);

            final boolean isFullScreen = LauncherApplication.isFullScreen();
            // Only full-screen mode changes the banner image here; the navigation bar is not
            // checked.
            int bannerResId = isFullScreen ? R.drawable.a4q : R.drawable.a4p;
            int bannerColorResId = R.color.dz;

            TextRun title = new TextRun(
                    getResources().getString(R.string.acy),
                    getResources().getColor(R.color.g_),
                    getLayoutWeight(R.dimen.km));

            TextRun desc = new TextRun(
                    getResources().getString(R.string.mz),
                    getResources().getColor(R.color.g8),
                    getLayoutWeight(R.dimen.ki));

            MarginSpec bannerInfo = new MarginSpec(R.color.tl, 0, 0, 0,
                    bannerResId, bannerColorResId);

            GuideCardBuilder
                    .populateBanner(bannerView, getContext(), bannerInfo, title, desc, 0);

            final RevealFlashButton actionBtn = bannerView.findViewById(R.id.wu);

            actionBtn.setVisibility(VISIBLE);
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AnalyticsLogger
                            .logEvent("WhatsAppFB_Guide_Click",
                                    new String[]{"type", "BoostTip"});

                    AnalyticsLogger
                            .logEvent("Alert_Boost_Clicked",
                                    new String[]{"type", "WhatsApp"});

                    AnalyticsLogger
                            .logEvent("BoosTip_NotificationAccess_Click", true,
                                    new String[]{"type", "WhatsApp"});

                    BoostManager.recordTipClicked(BoostManager.BoostTipType.WHATSAPP);

                    removeCallbacks(autoHideRunnable);

                    LauncherFloatWindowManager.getInstance().removeBoostTip();

                    releaseAd();

                    EventBus.post("notification_boost_end");

                    // With access already on, the notification cleaner feature is enabled without
                    // opening settings.
                    if (NotificationCleanerUtils.isNotificationListenerEnabled(getContext())) {
                        SmsAssistantConfig.enableNotificationCleaner();
                    } else {

                        boolean 跳转成功 = false;

                        try {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MainApplication.getAppContext().startActivity(intent);
                            跳转成功 = true;
                        } catch (Exception ignored) {

                            String tmp = TAG;

                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && 跳转成功) {

                            sourceType = "WhatsApp";

                            sourceTag = "WhatsApp";

                            AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed",
                                    new String[]{"type", "WhatsApp"});

                            AnalyticsLogger
                                    .logEvent("AuthorityPage_NotificationAccess_Guide_Show",
                                            true,
                                            new String[]{"type", "BoosTip_" + sourceTag});

                            LauncherFloatWindowManager.getInstance()
                                    .show(MainApplication.getAppContext(),
                                            LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, false);

                        }

                        notificationHandler.removeMessages(100);
                        notificationHandler.removeMessages(101);
                        notificationHandler.sendEmptyMessageDelayed(100, 1000L);
                        notificationHandler.sendEmptyMessageDelayed(101, 120000L);

                        AnalyticsLogger
                                .logEvent("NotificationCleaner_AccessGuide_Show");
                    }
                }
            });

            AnalyticsLogger
                    .logEvent("BoosTip_NotificationAccess_Show", true,
                            new String[]{"type", "WhatsApp"});

            tipContainer.addView(bannerView);

            actionBtn.postDelayed(() -> actionBtn.flash(), 1500L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 3000L);
            actionBtn.postDelayed(() -> actionBtn.flash(), 4500L);

            prefs.putLong("PREF_KEY_BOOST_TIP_WHATSAPP_TIP_SHOWN_TIME",
                    System.currentTimeMillis());

            isBoostTipShown = true;

            revealCard();
            releaseAd();

        }

        // False means no guide applied, and the caller then posts the ad loader.
        return isBoostTipShown;
    }

    /**
     * Three-way choice: full screen first, then a translucent navigation bar, then the default
     * image.
     */
    private int getBoostDrawableId() {
        return LauncherApplication.isFullScreen() ? R.drawable.a4o : LauncherApplication.isNavigationBarTranslucent() ?
                R.drawable.a4m : R.drawable.a4n;
    }

    /**
     * Logs the ad chance and an event whose value is "OneTapBoost_true" or "OneTapBoost_false".
     */
    static void reportOneTapBoost(boolean hasAd) {
        AdConfig.logAdChance(AdPlacement.ONE_TAP_BOOST, hasAd);

        AnalyticsLogger.logEvent("SixInOneAdAnalysis", new String[]{"ad_show_from",
                "OneTapBoost_" + hasAd});
    }

    /**
     * Can be called many times (guide branches, the locker path, fade end, button clicks); only
     * the first call destroys anything.
     */
    void releaseAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

    }

    /**
     * The background colour follows isDarkTheme, and only the non-dark path tells the window
     * manager that the tip expanded.
     */
    void revealCard() {
        if (!isDarkTheme) {
            findViewById(R.id.ac6).setBackgroundColor(getResources().getColor(R.color.hv));
            LauncherFloatWindowManager.getInstance().onBoostTipExpanded();
        } else {
            findViewById(R.id.ac6).setBackgroundColor(getResources().getColor(R.color.rs));
        }

        tipContainer.setVisibility(VISIBLE);
        adContainer.setVisibility(VISIBLE);

        // Starts 1100 px above and transparent, then slides down and fades in over 650 ms.
        tipContainer.setAlpha(0F);
        tipContainer.setTranslationY(-1100F);

        tipContainer.animate().alpha(1F).translationY(0).setDuration(650L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * A null ad leaves the view unchanged; otherwise the ad is wrapped in its own layout and added
     * to tipContainer.
     */
    void setupAdsView(ExpressAdView adView) {
        if (adView != null) {
            View bannerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.fz, tipContainer, false);

            ViewGroup adsLayout = bannerView.findViewById(R.id.acm);

            adsLayout.addView(adView);

            // A click on the ad logs the click and fades the tip out over 400 ms.
            adView.setExpressAdViewListener(new ExpressAdView.ExpressAdViewListener() {
                @Override
                public final void onAdClicked() {
                    AdHelper.logAdClick("SixInOne");
                    BoostTipView.this.setActive(false);
                }

                @Override
                public final void onAdShown() {
                }
            });

            tipContainer.addView(bannerView);

            // show() is called only after the wrapper is in tipContainer, so the ad is displayed
            // inside the card.
            adView.show();
        }
    }

    /**
     * Reads a float resource value (resolving references) through TypedValue.getFloat; it is used
     * for the guide text sizes.
     */
    private float getLayoutWeight(int resId) {
        TypedValue outValue = new TypedValue();
        TypedValue tv = outValue;
        getResources().getValue(resId, tv, true);
        return tv.getFloat();
    }

    /**
     * Same three-way screen-mode choice as getBoostDrawableId, with the notification-cleaner
     * images.
     */
    private int getNotificationTopImageDrawableId() {
        return LauncherApplication.isFullScreen() ? R.drawable.a49 : LauncherApplication.isNavigationBarTranslucent() ?
                R.drawable.a48 : R.drawable.a47;
    }
}
