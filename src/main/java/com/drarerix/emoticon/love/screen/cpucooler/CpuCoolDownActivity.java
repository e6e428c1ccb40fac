/*
 * Screen that runs the CPU cool-down sequence. It can scan apps, shows icons of running apps,
 * plays snow, circle, ring and icon animations, cleans memory and then opens the result page.
 * onCreate reads the scan flag and package list from the intent, starts the scan if asked, and
 * posts a DelayedStartTask 600 ms later. The static helpers take the activity as an argument so
 * separate task and listener classes can read and drive its state, and pendingAction holds work to
 * be run by the next onStart. If a cool-down ran recently, the screen skips all of this and goes
 * straight to the result page.
 */
package com.drarerix.emoticon.love.screen.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.CoolDownStateChecker;
import com.drarerix.emoticon.love.screen.CpuTemperatureNotifier;
import com.drarerix.emoticon.love.screen.DelayedStartTask;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.IconFadeInTask;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RingProgressUpdateListener;
import com.drarerix.emoticon.love.screen.RunningAppFinder;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.LocaleUtils;
import com.drarerix.emoticon.love.screen.ThermalChecker;
import com.drarerix.emoticon.love.screen.ToolbarHelper;
import com.drarerix.emoticon.love.screen.cpucooler.view.CircleView;
import com.drarerix.emoticon.love.screen.cpucooler.view.SnowView;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.ArrayList;
import java.util.List;

public class CpuCoolDownActivity extends BaseScreenActivity {

    /**
     * Boolean extra. When true, onCreate starts this screen's own app scan.
     */
    public static final String EXTRA_KEY_NEED_SCAN = "EXTRA_KEY_NEED_SCAN";
    /**
     * String ArrayList extra naming the packages to clean. A completed scan replaces its contents.
     */
    public static final String EXTRA_KEY_SELECTED_APP_LIST = "EXTRA_KEY_SELECTED_APP_LIST";
    /*
    The animation will start in a little while, store the Runnable first, and run it later when it's visible.
     */
    private Runnable pendingAction;

    private PercentRelativeLayout rootLayout;

    public CircleView circleView;
    public RelativeLayout overlayLayout;
    public TextView infoText;
    public ImageView[] appIcons;
    SnowView snowView;

    private RunningAppFinder appFinder;
    //The animation height is the screen height minus the status bar height.
    final int animHeight = DisplayUtils2.getScreenHeight(MainApplication.getAppContext()) - DisplayUtils2.getStatusBarHeight(MainApplication.getAppContext());
    /**
     * Base for the icon size: each app icon's side is a resource fraction of this height.
     */
    private final int navBarHeight = DisplayUtils2.getNavigationBarHeight(MainApplication.getAppContext());

    /**
     * Per-icon timing in milliseconds of play time, indexed by falling icon 0 to 2. Alpha fades in
     * until fadeInEndTimes, blends until fadeOutStartTimes, and reaches zero at totalDurations.
     */
    private static final long[] fadeInEndTimes = new long[]{280, 320, 360};
    private static final long[] fadeOutStartTimes = new long[]{280, 320, 480};
    /**
     * Package-private because the animation listener also reads it to time the icon steps.
     */
    static final long[] totalDurations = new long[]{960, 1120, 1280};
    /**
     * startAlphas and endAlphas match entry for entry, so the middle phase holds a constant alpha.
     */
    private static final float[] startAlphas = new float[]{0.6f, 0.3f, 0.3f};
    private static final float[] endAlphas = new float[]{0.6f, 0.3f, 0.3f};
    /**
     * Degrees added over each icon's own full duration, on top of its start rotation.
     */
    private static final float[] rotationSpeeds = new float[]{100, 90, 138};
    private static final float[] startRotations = new float[]{200, 200, 0};

    /**
     * Set when the reveal animation starts and consumed in onCoolDownFinished.
     */
    int temperatureDrop;
    private boolean visible = false;
    /**
     * Set once the cool-down completes; onDestroy reads it to decide whether to turn the check
     * timer back on.
     */
    private boolean cleaned = false;
    List<String> selectedPackages;
    private boolean needScan;
    private List<String> iconPackageNames;
    /**
     * Non-null only when this screen started its own scan, which is what onDestroy checks before
     * stopping it.
     */
    private MemoryCleaner.AppMemoryListener scanListener;

    /**
     * A 400 ms animator from 0 to 1 that feeds RingProgressUpdateListener.
     */
    public static void startRingAnimation(CpuCoolDownActivity activity) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new RingProgressUpdateListener(activity));
        animator.setDuration(400L).start();
    }

    public static void cleanMemory(CpuCoolDownActivity activity) {
        // Packages come from the intent or the scan. If both left the list null or empty, the
        // currently running packages are used instead.
        if (activity.selectedPackages == null || activity.selectedPackages.size() == 0) {
            activity.selectedPackages = activity.appFinder.getRunningPackages(activity);
        }
        List<HSAppMemory> appMemories = new ArrayList<>();
        // Guards against the fallback also returning null. In that case an empty list is sent to
        // the cleaner.
        if (activity.selectedPackages != null) {
            for (String packageName : activity.selectedPackages) {
                appMemories.add(new HSAppMemory(packageName));
            }
        }
        // The shared cleaner gets one HSAppMemory per package name, plus a listener that ignores
        // every callback.
        MemoryCleaner.AppMemoryManagerHolder.getInstance().clean(appMemories, new CpuCoolDownActivity$2(activity));
    }

    public static void onCoolDownFinished(CpuCoolDownActivity activity) {
        activity.cleaned = true;
        CpuTemperatureNotifier notifier = CpuTemperatureNotifier.getInstance();
        int drop = activity.temperatureDrop;
        // The notification is adjusted only when it has already been built.
        if (notifier.notificationManager != null && notifier.notification != null && notifier.remoteViews != null) {
            // The drop applies only to a known, larger temperature. For example, 45 with drop 5
            // becomes 40, while 4 with drop 5 stays 4.
            if (notifier.temperature != 0 && notifier.temperature > drop) {
                notifier.temperature -= drop;
            }
            if (LocaleUtils.useFahrenheit()) {
                FeatureFlags3.toFahrenheit((float) notifier.temperature);
            } else {
                int temperature = notifier.temperature;
            }
            notifier.updateNotification();
        }
        CpuTemperatureNotifier delayedNotifier = CpuTemperatureNotifier.getInstance();
        // Restarts the temperature check 150000 ms, 2.5 minutes, later on the notifier's handler,
        // independent of this activity's lifetime.
        delayedNotifier.handler.postDelayed(() -> delayedNotifier.startTemperatureCheck(), 150000L);
        ResultPageActivity.start(activity);
        activity.finish();
    }

    public static void showAppIcons(CpuCoolDownActivity activity) {
        if (activity.iconPackageNames != null) {
            // At most four icons are shown, one per ImageView. They fade in staggered 250 ms
            // apart: 0, 250, 500 and 750 ms.
            for (int i = 0; i < 4 && i < activity.iconPackageNames.size(); i++) {
                activity.appIcons[i].setImageDrawable(FeatureFlags3.getAppIcon(activity.iconPackageNames.get(i)));
                new Handler().postDelayed(new IconFadeInTask(activity, i), i * 250L);
            }
        }
    }

    public static boolean isVisible(CpuCoolDownActivity activity) {
        return activity.visible;
    }

    /**
     * Stores an action for the next onStart and returns the same action.
     */
    public static Runnable setPendingAction(CpuCoolDownActivity activity, Runnable action) {
        activity.pendingAction = action;
        return action;
    }

    public static CircleView getCircleView(CpuCoolDownActivity activity) {
        return activity.circleView;
    }

    public static boolean needsScan(CpuCoolDownActivity activity) {
        return activity.needScan;
    }

    @Override
    public final boolean isBackNavigable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recent cool-down skips the whole sequence and clears the cooling-started mark.
        if (CoolDownStateChecker.isRecentlyCooled()) {
            ThermalChecker.setCoolingStarted(false);
            ResultPageActivity.start(this);
            finish();
        } else {
            ThermalChecker.setCoolingStarted(true);
            Intent intent = getIntent();
            // A missing list extra leaves selectedPackages null, which cleanMemory later replaces
            // with running packages.
            if (intent != null) {
                needScan = intent.getBooleanExtra(EXTRA_KEY_NEED_SCAN, false);
                selectedPackages = intent.getStringArrayListExtra(EXTRA_KEY_SELECTED_APP_LIST);
            }

            // Icons always show running apps found at creation, whatever the intent or scan
            // selects.
            appFinder = new RunningAppFinder(0.0f, 0.0f);
            iconPackageNames = appFinder.getRunningPackages(this);

            /* Scan */
            if (needScan) {
                // The periodic check timer stays off while this screen's own scan and cool-down
                // run. onDestroy decides whether to turn it back on.
                ThermalChecker.setCheckTimerEnabled(false);
                MemoryCleaner memoryCleaner = MemoryCleaner.AppMemoryManagerHolder.getInstance();
                // System apps, the launcher and the input method are excluded from the scan, so
                // they never reach selectedPackages.
                HSAppFilter filter = new HSAppFilter().skipSystemApps();
                filter.flags |= HSAppFilter.SKIP_LAUNCHER;
                filter.flags |= HSAppFilter.SKIP_INPUT_METHOD;
                memoryCleaner.setScanFilter(filter);
                scanListener = new CpuCoolDownActivity$1(this);
                MemoryCleaner.AppMemoryManagerHolder.getInstance().startScan(scanListener);
            }


            setContentView(R.layout.c2);
            rootLayout = (PercentRelativeLayout) findViewById(R.id.s0);
            // Content is laid out under the status bar, consistent with animHeight excluding that
            // bar.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            snowView = (SnowView) findViewById(R.id.um);
            circleView = (CircleView) findViewById(R.id.uk);
            overlayLayout = (RelativeLayout) findViewById(R.id.ul);
            infoText = (TextView) findViewById(R.id.us);
            appIcons = new ImageView[4];
            appIcons[0] = (ImageView) findViewById(R.id.un);
            appIcons[1] = (ImageView) findViewById(R.id.uo);
            appIcons[2] = (ImageView) findViewById(R.id.uq);
            appIcons[3] = (ImageView) findViewById(R.id.ur);

            // A single LayoutParams instance is shared by all four icons, so all of them get the
            // same square size and weight.
            int iconDimension = (int) getResources().getFraction(R.fraction.ao, navBarHeight, 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconDimension, iconDimension);
            layoutParams.weight = 1;
            for (ImageView view : appIcons) {
                view.setLayoutParams(layoutParams);
                // Icons start hidden until showAppIcons sets their images and fades them in.
                view.setVisibility(View.INVISIBLE);
            }

            ToolbarHelper.setup(this);
            AdHelper.registerPushSchedules();

            //Start animation with small delay
            circleView.postDelayed(new DelayedStartTask(this), 600);


            long cleanTime = System.currentTimeMillis();
            // Records the start of this cool-down in the app's preferences.
            PrefsManager.getInstance(AppContext2.PREFS_FILE_NAME).putLong("PREF_KEY_LAST_CLEAN_START_TIME", System.currentTimeMillis());

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
        if (pendingAction != null) {
            // Cleared before running, so an action that stores a new pending action is neither
            // lost nor run twice.
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending action stops it running on a later onStart.
        pendingAction = null;
        if (scanListener != null) {
            MemoryCleaner.AppMemoryManagerHolder.getInstance().stopScan(scanListener);

            //Only when this screen started its own scan
            if (needScan) {
                // The timer comes back only if the cool-down never finished. A finished run leaves
                // it off.
                ThermalChecker.setCheckTimerEnabled(!cleaned);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button simply closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates one falling icon over the longest icon duration, 1280 ms, while scaling its
     * progress to the icon's own totalDurations entry. It moves the icon from startY toward endY,
     * rotates it and fades it in and out.
     */
    public final void animateIcon(final int index, final View icon, final float startY, final float endY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        final long duration = Math.max(CpuCoolDownActivity.totalDurations[1], CpuCoolDownActivity.totalDurations[2]);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float angle;
                float fraction = animation.getAnimatedFraction();
                // Icon 0 (960 ms) reaches fraction 1.0 at 960 ms and about 1.33 at 1280 ms, so it
                // keeps moving past endY, but its alpha is already 0 by then. Icon 2 runs exactly
                // from 0 to 1.
                fraction = fraction * duration / CpuCoolDownActivity.totalDurations[index];
                //Y axis
                icon.setTranslationY(startY + (endY - startY) * fraction);

                //Rotation
                angle = CpuCoolDownActivity.startRotations[index] + CpuCoolDownActivity.rotationSpeeds[index] * fraction;
                icon.setRotation(angle);

                //Alpha
                long time = animation.getCurrentPlayTime();
                // Fade in. For example, icon 0 at 140 ms gets 0.6 * 140 / 280 = 0.3.
                if (time < CpuCoolDownActivity.fadeInEndTimes[index]) {
                    icon.setAlpha(CpuCoolDownActivity.startAlphas[index] * time / CpuCoolDownActivity.fadeInEndTimes[index]);
                } else if (time < CpuCoolDownActivity.fadeOutStartTimes[index]) {
                    icon.setAlpha(CpuCoolDownActivity.startAlphas[index] + (CpuCoolDownActivity.endAlphas[index] - CpuCoolDownActivity.startAlphas[index]) * (time - CpuCoolDownActivity.fadeInEndTimes[index]) / (CpuCoolDownActivity.fadeOutStartTimes[index] - CpuCoolDownActivity.fadeInEndTimes[index]));
                } else if (time < CpuCoolDownActivity.totalDurations[index]) {
                    icon.setAlpha(CpuCoolDownActivity.endAlphas[index] * (1 - (float) (time - CpuCoolDownActivity.fadeOutStartTimes[index]) / (CpuCoolDownActivity.totalDurations[index] - CpuCoolDownActivity.fadeOutStartTimes[index])));
                } else {
                    icon.setAlpha(0);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shows the icon at its start position and rotation before the first update frame.
                icon.setVisibility(View.VISIBLE);
                icon.setTranslationY(startY);
                icon.setRotation(CpuCoolDownActivity.startRotations[index]);
            }
        });
        // Every icon animator runs for 1280 ms, whatever that icon's own duration.
        animator.setDuration(duration).start();
    }

}
