/*
 * Runs a battery-clean screen that either takes a package list from the launching intent or scans
 * app usage itself, then hands the packages to MemoryCleaner and plays one card animation per
 * package before opening ResultPageActivity. Control moves through a chain of animator callbacks:
 * a post-layout Runnable plays the entry animations, the ring animation's end starts the rotations
 * and then the clean or the scan, and showNextApp, CleanItemRemovedListener and
 * CleanCompleteListener walk the package list until it is empty. State is shared through
 * package-visible fields: scannedPackages is a queue consumed head first, savedTime gathers
 * seconds for the result page, and stopped keeps callbacks from opening pages while the screen is
 * not visible. onDestroy cancels the endless rotations and clears the shared handler so delayed
 * steps do not run afterwards.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppUsageInfo;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppInfoProvider2;
import com.drarerix.emoticon.love.screen.AppUsageScanner;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BackButtonListener;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.CleanButtonListener;
import com.drarerix.emoticon.love.screen.EaseOutInterpolator2;
import com.drarerix.emoticon.love.screen.FadeOutAction;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScoreUpdateAction;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.StepMapper;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.ArrayList;
import java.util.List;

public class BatteryCleanActivity extends BaseDialogActivityLite {
    /**
     * Shared with CleanItemRemovedListener, which posts its delayed pulse and move-out steps here;
     * onDestroy clears every pending message.
     */
    Handler handler = new Handler();

    private PercentRelativeLayout rootLayout;
    private ViewGroup scanLayout;
    private View cleanButton;
    ViewGroup contentLayout;
    ImageView outerRing;
    ImageView innerRing;
    ImageView pulseView;
    ImageView appIcon;
    TextView appNameText;
    TextView cleanedCountText;
    private TextView summaryText;
    private TextView scanCountText;
    private TextView titleText;
    RelativeLayout resultCard;
    private View bottomPanel;
    View loadingView;

    ObjectAnimator outerRingAnimator;
    ObjectAnimator innerRingAnimator;

    /**
     * True when the intent says the screen came from the main page; it picks the loading-view
     * start state, the scan-layout fade and whether CleanCompleteListener records a clean time.
     */
    boolean fromMainPage;
    /**
     * True when opened from the charging report; it shows the back button, gates analytics and
     * back handling, and is passed on to ResultPageActivity.
     */
    boolean fromCharging;

    /**
     * Set in onStop and cleared in onStart; the scan callbacks and CleanCompleteListener read it
     * to skip opening the result page while the screen is hidden.
     */
    boolean stopped;
    /**
     * Count of cards animated away so far, shown in cleanedCountText; CleanItemRemovedListener
     * raises it by one per card.
     */
    int removedCount = 0;
    /**
     * Seconds saved, starting from the intent's save_time (0 if absent) and raised by each scanned
     * app's saved seconds; CleanCompleteListener splits it into minutes and seconds.
     */
    int savedTime;

    /**
     * Queue of packages still to show: showNextApp reads index 0 and CleanItemRemovedListener
     * removes it, so the list is empty once every card has been shown.
     */
    List<String> scannedPackages;
    /**
     * Set once by cleanApps and never cleared, so any later call returns at once.
     */
    private boolean cleaning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initActivity(this);

        // Both extras default to false, so a bare intent takes the non-main-page, non-charging
        // path.
        fromMainPage = getIntent().getBooleanExtra("come_from_main_page", false);
        fromCharging = getIntent().getBooleanExtra("isFromNewChargingReport", false);
        scannedPackages = getIntent().getStringArrayListExtra("scanned_list");
        // A missing scanned_list becomes an empty list, which later sends the flow into the scan
        // branch instead of cleaning straight away.
        if (scannedPackages == null) {
            scannedPackages = new ArrayList<>();
        }
        // Captured before any scan adds packages, so analytics report only the count the caller
        // passed in.
        initialCount = scannedPackages.size();
        savedTime = getIntent().getIntExtra("save_time", 0);

        if (!fromMainPage) {
            AdHelper.registerPushSchedules();

            // Outside the main page, a device that is charging (and not opened from the charging
            // report) skips cleaning and goes straight to a zero result; returning before
            // setContentView means no view is touched.
            if (BatteryHelper.isCharging() && !fromCharging) {
                ResultPageActivity.start(this, true, 0, 0, false);
                finish();
                return;
            }
        }

        setContentView(R.layout.bo);

        rootLayout = (PercentRelativeLayout) findViewById(R.id.s0);
        // Lets the layout draw behind the status bar.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        loadingView = findViewById(R.id.s1);
        bottomPanel = findViewById(R.id.s3);
        cleanButton = findViewById(R.id.s2);
        contentLayout = (ViewGroup) findViewById(R.id.s4);
        outerRing = (ImageView) findViewById(R.id.s7);
        innerRing = (ImageView) findViewById(R.id.s6);
        pulseView = (ImageView) findViewById(R.id.s5);
        scanLayout = (ViewGroup) findViewById(R.id.s8);
        titleText = (TextView) findViewById(R.id.sb);
        scanCountText = (TextView) findViewById(R.id.s_);
        cleanedCountText = (TextView) findViewById(R.id.s9);
        summaryText = (TextView) findViewById(R.id.sa);
        resultCard = (RelativeLayout) findViewById(R.id.sc);
        appIcon = (ImageView) findViewById(R.id.jd);
        appNameText = (TextView) findViewById(R.id.np);

        // From the main page the loading view covers the screen and the button and panel stay
        // hidden until the post-layout Runnable reveals them; the scan count is filled in at once
        // from the passed list.
        if (fromMainPage) {
            loadingView.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.INVISIBLE);
            bottomPanel.setVisibility(View.INVISIBLE);
            titleText.setText(R.string.kh);
            scanCountText.setText(String.valueOf(scannedPackages.size()));
            cleanedCountText.setText("0");
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            titleText.setText(R.string.lf);
            scanCountText.setText(String.valueOf("0"));
            cleanedCountText.setText("0");
            summaryText.setText("0");
        }

        cleanButton.setOnClickListener(new CleanButtonListener(this));

        TextView backButton = (TextView) findViewById(R.id.j0);
        // The back button is made visible only for the charging-report entry; otherwise it keeps
        // the visibility the layout gives it.
        if (fromCharging) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackButtonListener(this));

        // Posting to a view runs this after the first layout pass, so the scale and alpha
        // animations act on measured views.
        outerRing.post(new Runnable() {
            @Override
            public void run() {
                // Only a main-page entry that is not from charging reveals the button and panel
                // here and fades the loading view out over 240 ms.
                if (fromMainPage && !fromCharging) {
                    cleanButton.setVisibility(View.VISIBLE);
                    bottomPanel.setVisibility(View.VISIBLE);
                    loadingView.animate()
                            .alpha(0f).setDuration(240)
                            .withEndAction(new FadeOutAction(BatteryCleanActivity.this))
                            .start();
                }

                // Grows the scan layout and title from 30% to full size over 360 ms.
                ValueAnimator scanInAnimator = ValueAnimator.ofFloat(0.3f, 1f);
                scanInAnimator.setDuration(360);
                scanInAnimator.setInterpolator(new EaseOutInterpolator2());
                scanInAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();

                        if (fromMainPage) {
                            // Maps the 0.3..1 scale onto 0..1 alpha, e.g. value 0.65 gives (0.65 -
                            // 0.3) / 0.7 = 0.5; outside the main page the scan layout keeps its
                            // layout alpha and only scales.
                            scanLayout.setAlpha((value - 0.3f) / (1 - 0.3f));
                        }
                        titleText.setAlpha((value - 0.3f) / (1 - 0.3f));

                        scanLayout.setScaleX(value);
                        scanLayout.setScaleY(value);
                        titleText.setScaleX(value);
                        titleText.setScaleY(value);
                    }
                });
                scanInAnimator.start();

                final float startScale = 0.6f;
                // Both rings grow from 60% to full size over 320 ms; the next steps wait for its
                // end.
                ValueAnimator ringAnimator = ValueAnimator.ofFloat(startScale, 1f);
                ringAnimator.setDuration(320);
                ringAnimator.setInterpolator(new EaseOutInterpolator2());
                ringAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();

                        // Dividing by the 0.4 span maps 0.6..1 to 0..1 alpha, e.g. value 0.8 gives
                        // 0.2 / 0.4 = 0.5.
                        outerRing.setAlpha((value - startScale) / 0.4f);
                        innerRing.setAlpha((value - startScale) / 0.4f);

                        outerRing.setScaleX(value);
                        outerRing.setScaleY(value);
                        innerRing.setScaleX(value);
                        innerRing.setScaleY(value);
                    }
                });
                ringAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        // ObjectAnimator drives the view's rotation through the "Rotation"
                        // property name; the outer ring turns once every 10 s and repeats until
                        // cancelled.
                        outerRingAnimator = ObjectAnimator.ofFloat(outerRing, "Rotation", 0, -360);
                        outerRingAnimator.setRepeatMode(ValueAnimator.RESTART);
                        outerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        outerRingAnimator.setDuration(10000).setInterpolator(new LinearInterpolator());
                        outerRingAnimator.start();

                        // Going from 360 to 0 turns the inner ring the same way as the outer one,
                        // but once per second.
                        innerRingAnimator = ObjectAnimator.ofFloat(innerRing, "Rotation", 360, 0);
                        innerRingAnimator.setRepeatMode(ValueAnimator.RESTART);
                        innerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        innerRingAnimator.setDuration(1000).setInterpolator(new LinearInterpolator());
                        innerRingAnimator.start();

                        // A list passed in by the caller is cleaned at once; an empty one starts a
                        // usage scan that fills the list first.
                        if (scannedPackages.size() > 0) {
                            BatteryCleanActivity.cleanApps(BatteryCleanActivity.this);
                        } else {
                            // A fresh list is filled by the scan result below.
                            scannedPackages = new ArrayList<>();
                            AppUsageScanner.AppUsageTrackerHolder.getInstance().scan(new AppUsageScanner.ProgressListener() {
                                @Override
                                public void onFinished(List<HSAppUsageInfo> list) {
                                    String TAG = BatteryActivity.TAG;
                                    list.size();
                                    // A result that arrives after onStop is dropped, so the screen
                                    // neither animates nor navigates while hidden.
                                    if (stopped) {
                                        String tag = BatteryActivity.TAG;
                                        return;
                                    }

                                    // Nothing to clean: go to the result page with the
                                    // nothing-saved flag and zero minutes and seconds, then close.
                                    if (list.size() == 0) {
                                        ResultPageActivity.start(BatteryCleanActivity.this, true, 0, 0, fromCharging);
                                        finish();
                                        return;
                                    }

                                    scannedPackages.addAll(BatteryHelper.getPackageNames(list));
                                    final int amount = scannedPackages.size();

                                    // Adds each app's saved seconds to whatever save_time the
                                    // intent supplied.
                                    for (HSAppUsageInfo info : list) {
                                        savedTime += info.getSavedSeconds();
                                    }

                                    getScanCountText(BatteryCleanActivity.this).setText(String.valueOf(amount));
                                    ValueAnimator countAnimator = ValueAnimator.ofFloat(0, 1);
                                    // Counts up for 200 ms per app, e.g. 7 apps give 1400 ms.
                                    countAnimator.setDuration(amount * 200);
                                    countAnimator.setInterpolator(new LinearInterpolator());
                                    countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            // The cast truncates, so with 7 apps at fraction 0.5
                                            // the text shows 3, and it reaches 7 only at fraction
                                            // 1.
                                            int number = (int) (amount * animation.getAnimatedFraction());
                                            getSummaryText(BatteryCleanActivity.this).setText(String.valueOf(number));
                                        }
                                    });
                                    countAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Once the count-up ends, the final amount goes to
                                            // ScoreUpdateAction, posted on the summary view's
                                            // queue.
                                            getSummaryText(BatteryCleanActivity.this).post(new ScoreUpdateAction(BatteryCleanActivity.this, amount));
                                        }
                                    });
                                    countAnimator.start();
                                }

                                @Override
                                public void onFailed() {
                                    String TAG = BatteryActivity.TAG;
                                    if (stopped) {
                                        return;
                                    }
                                    ResultPageActivity.start(BatteryCleanActivity.this, true, 0, 0, fromCharging);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });
                ringAnimator.start();
            }
        });

        // The result count is passed through a StepMapper built from the thresholds 3 to 27 before
        // it is logged.
        if (fromCharging) {
            AnalyticsLogger.logEvent("ChargingImprover2_CleanPage_Show", true,
                    new String[]{"resultnum", new StepMapper(3, 6, 9, 12, 15, 18, 21, 24, 27).
                            map(initialCount),
                            "from", getIntent().getStringExtra("improver_from"),
                            "alertallowback", "true"});
            AutopilotLogger.logTopicEvent("topic-7102l2vjo", "cleanpage_show_fromimprover");
        }
    }

    /**
     * Static accessors expose the private views to code holding an activity reference, as the scan
     * callback does for the summary and scan-count text.
     */
    public static TextView getSummaryText(BatteryCleanActivity activity) {
        return activity.summaryText;
    }

    public static TextView getScanCountText(BatteryCleanActivity activity) {
        return activity.scanCountText;
    }

    public static View getCleanButton(BatteryCleanActivity activity) {
        return activity.cleanButton;
    }

    public static TextView getTitleText(BatteryCleanActivity activity) {
        return activity.titleText;
    }

    public static void cleanApps(final BatteryCleanActivity activity) {
        // One clean per screen, however it was started: the button takes no later tap. A tap while
        // the scan still runs (no apps yet) leaves the found apps to the scan's own clean.
        if (activity.cleaning || activity.scannedPackages.isEmpty()) {
            return;
        }
        // The flag and the disabled button are both set before the cleaner call, so a second tap
        // or the scan path cannot start another clean.
        activity.cleaning = true;
        activity.cleanButton.setEnabled(false);
        // Wraps each package name in an HSAppMemory for the cleaner; the names stay in
        // scannedPackages for the card animation.
        List<HSAppMemory> list = new ArrayList<>();
        for (String packageName : activity.scannedPackages) {
            list.add(new HSAppMemory(packageName));
        }
        // Only onCleanStart drives the screen; the card sequence walks scannedPackages by itself
        // and does not wait for per-item or finish callbacks.
        MemoryCleaner.AppMemoryManagerHolder.getInstance().clean(list, new MemoryCleaner.MemoryCleanListener() {
            @Override
            public void onCleanStart() {
                AnalyticsLogger.logEvent("Battery_CleanAnimation_Show");
                BatteryCleanActivity.showNextApp(activity);
            }

            @Override
            public void onItemCleaned(HSAppMemory hsAppMemory) {

            }

            @Override
            public void onCleanFinished(List<HSAppMemory> list, long l) {

            }

            @Override
            public void onCleanCancelled() {

            }
        });
    }

    public static View getBottomPanel(BatteryCleanActivity activity) {
        return activity.bottomPanel;
    }

    // Animates the next package in the list, or fades out and finishes when none are left.
    static void showNextApp(BatteryCleanActivity activity) {
        // An empty queue means every card has been shown: the rotations are stopped and the whole
        // content fades out before CleanCompleteListener finishes the screen.
        if (activity.scannedPackages.isEmpty()) {
            if (activity.outerRingAnimator != null && activity.outerRingAnimator.isRunning()) {
                activity.outerRingAnimator.cancel();
            }
            if (activity.innerRingAnimator != null && activity.innerRingAnimator.isRunning()) {
                activity.innerRingAnimator.cancel();
            }
            // Software rendering is used for the fade; CleanCompleteListener switches the layer
            // back to hardware when it ends.
            activity.contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.contentLayout, "alpha", 1, 0);
            animator.setDuration(350);
            animator.start();
            // The listener is added after start(), and it still gets the end callback because the
            // 350 ms fade finishes on a later frame.
            animator.addListener(new CleanCompleteListener(activity));
        } else {
            AppInfoProvider2 appInfoProvider = AppConfig2.getInstance().appInfoProvider;
            // Index 0 is always the current card; it is removed only after its move-out ends, so
            // the same package is never shown twice.
            activity.appNameText.setText(appInfoProvider.getAppName(activity.scannedPackages.get(0)));
            activity.appIcon.setBackgroundDrawable(appInfoProvider.getAppIcon(activity.scannedPackages.get(0)));
            // The card fades in from fully transparent over 160 ms, after which
            // CleanItemRemovedListener pulses, moves it out and calls back here.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.resultCard, "alpha", 0, 1);
            animator.setDuration(160);
            animator.addListener(new CleanItemRemovedListener(activity));
            animator.start();
        }
    }

    public static ViewGroup getScanLayout(BatteryCleanActivity activity) {
        return activity.scanLayout;
    }

    /**
     * Number of packages passed in the intent, before any scan; used only as an analytics value.
     */
    private int initialCount;

    @Override
    public void onBackPressed() {
        // The back-handling rules apply only to the charging-report entry; other entries fall
        // straight to the default finish.
        if (fromCharging) {
            // When the remote flag CleanAllowBack comes back false, the press is ignored and the
            // screen stays open.
            if (!RemoteConfig.getBoolean(true, new String[]{"Application", "ChargingImprover", "CleanAllowBack"})) {
                return;
            }
            // With CleanPageBackToResult on, the result page is opened before the default back
            // handling closes this screen.
            if (RemoteConfig.getBoolean(false, new String[]{"Application", "ChargingImprover", "CleanPageBackToResult"})) {
                AnalyticsLogger.logEvent("ChargingImprover2_CleanPage_Back",
                        new String[]{"value", new StepMapper(3, 6, 9, 12, 15, 18, 21, 24, 27).
                                map(initialCount)});
                ResultPageActivity.start(this, true, 0, 0, true);
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The rotations repeat without end, so they are cancelled here if showNextApp has not
        // already stopped them.
        if (outerRingAnimator != null && outerRingAnimator.isRunning()) {
            outerRingAnimator.cancel();
        }
        if (innerRingAnimator != null && innerRingAnimator.isRunning()) {
            innerRingAnimator.cancel();
        }
        // Drops the delayed pulse and move-out steps so they cannot touch views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
