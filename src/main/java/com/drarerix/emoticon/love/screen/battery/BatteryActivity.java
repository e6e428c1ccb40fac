/*
 * Shows a battery status screen: onCreate binds the views, picks one of the BatteryState values
 * from the frozen flag, battery level and memory usage, and sets the status icon, colour, texts
 * and starting alpha and offsets to match, starting an app usage scan in every state except
 * HEALTHY. A BatteryInfo listener added in onResume and removed in onStop keeps BatteryView's
 * level and charging state current, and the view's ripple animator is started in onResume and
 * cancelled in onStop. Helper objects created here (runnables, click handlers, animator listeners)
 * receive the activity, and the static accessors expose its fields and resetViews to code outside
 * the instance. An EventBus observer on "finish_battery_activity" closes the screen through
 * onResult.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppUsageScanner;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.BatteryButtonClick;
import com.drarerix.emoticon.love.screen.BatteryEnterRunnable;
import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.BatteryHideRunnable;
import com.drarerix.emoticon.love.screen.BatteryInfo;
import com.drarerix.emoticon.love.screen.BatteryLevelUpdater;
import com.drarerix.emoticon.love.screen.BatterySettingsClick;
import com.drarerix.emoticon.love.screen.BatteryStatusProvider;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.ChargingScreenGate;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.PerfTracer;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultListener so the EventBus observer registered in onCreate can finish this
 * activity.
 */
public class BatteryActivity extends BaseDialogActivityLite implements ResultListener {
    public static final String TAG = BatteryActivity.class.getSimpleName();
    /**
     * Positive 20 dp in pixels: status and apps views are placed this far below their resting
     * position and animate back to 0.
     */
    private static final int TRANSLATION_OFFSET = DisplayUtils2.dpToPx(20.0F);
    /**
     * The same 20 dp, negated, so the title slides upward while it fades out in resetViews.
     */
    static final int SLIDE_OFFSET = -DisplayUtils2.dpToPx(20.0F);
    ViewGroup rootView;
    private BatteryView batteryView;
    public TextView hintView;
    public Interpolator interpolator;
    public TextView countText;
    TextView titleView;
    public TextView statusView;
    private ViewGroup appsContainer;
    private ViewGroup detailGroup;
    /**
     * Holds one of the BatteryState constants; it selects the view setup in onCreate and the
     * analytics label from getStateName.
     */
    public int batteryState;
    public RevealFlashButton flashButton;
    private BatteryInfo.BatteryListener batteryListener;
    public int appCount;
    /**
     * Makes only the second and later onResume calls push the current battery level to
     * batteryView.
     */
    private boolean firstResume = true;
    private ValueAnimator countAnimator;
    /**
     * Read once in onCreate; when true the state is forced to HEALTHY without checking level or
     * memory.
     */
    private boolean batteryFrozen;
    /**
     * Count of scanned apps handled so far; loadAppUsage sets it back to 0 before each scan.
     */
    public int loadedCount;
    public List<String> appNames = new ArrayList<>();
    private View dismissView;

    public static RevealFlashButton getFlashButton(BatteryActivity activity) {
        return activity.flashButton;
    }

    public static int getLoadedCount(BatteryActivity activity) {
        return activity.loadedCount;
    }

    public static int getAppCount(BatteryActivity activity) {
        return activity.appCount;
    }

    public static ValueAnimator getCountAnimator(BatteryActivity activity) {
        return activity.countAnimator;
    }

    public static Interpolator getInterpolator(BatteryActivity activity) {
        return activity.interpolator;
    }

    /**
     * Returns the screen to the same icon, colour and texts as the HEALTHY case in onCreate, with
     * status, hint and details hidden, then fades the title up and out over 400 ms and posts
     * BatteryEnterRunnable on the title view 80 ms later.
     */
    public static void resetViews(BatteryActivity activity) {
        activity.appCount = 0;
        activity.countText.setText("0");
        activity.batteryState = BatteryState.HEALTHY;
        activity.titleView.setAlpha(0.0F);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.a3d);
        int iconSize = DisplayUtils2.dpToPx(27.0F);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the icon
        // would have zero size; 27 dp gives a square icon.
        drawable.setBounds(0, 0, iconSize, iconSize);
        activity.statusView.setCompoundDrawables(drawable, null, null, null);
        activity.statusView.setTextColor(-11095244);
        activity.statusView.setText(R.string.ku);
        activity.statusView.setAlpha(0.0F);
        activity.statusView.setTranslationY(TRANSLATION_OFFSET);
        activity.hintView.setText(R.string.k6);
        activity.hintView.setAlpha(0.0F);
        activity.detailGroup.setAlpha(0.0F);
        activity.titleView.animate().withLayer().translationY(SLIDE_OFFSET).alpha(0.0F).setDuration(400L).start();
        activity.titleView.postDelayed(new BatteryEnterRunnable(activity), 80L);
    }

    /**
     * Returns the stored value, so it can stand in for an assignment expression.
     */
    public static int setLoadedCount(BatteryActivity activity, int i) {
        activity.loadedCount = i;
        return i;
    }

    public static BatteryView getBatteryView(BatteryActivity activity) {
        return activity.batteryView;
    }

    public static TextView getStatusView(BatteryActivity activity) {
        return activity.statusView;
    }

    public static ViewGroup getAppsContainer(BatteryActivity activity) {
        return activity.appsContainer;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Opens a trace section that the endSection call at the end of onCreate closes.
        PerfTracer.beginSection("BatteryActivity#onCreate");
        super.onCreate(bundle);
        ActivityUtils.init(this);
        BatteryHelper.init();
        setContentView(R.layout.bn);
        rootView = (ViewGroup) findViewById(R.id.l_);
        // Lets the layout extend under the status bar.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        batteryView = (BatteryView) findViewById(R.id.rn);
        flashButton = (RevealFlashButton) findViewById(R.id.j0);
        appsContainer = (ViewGroup) findViewById(R.id.rx);
        detailGroup = (ViewGroup) findViewById(R.id.rv);
        countText = (TextView) findViewById(R.id.ry);
        titleView = (TextView) findViewById(R.id.rw);
        statusView = (TextView) findViewById(R.id.ro);
        hintView = (TextView) findViewById(R.id.rz);
        dismissView = findViewById(R.id.rl);
        // The dismiss view is shown only when a charging screen is enabled.
        if (!ChargingScreenGate.isLegacyChargingScreenEnabled() && !ChargingScreenGate.isImprovedChargingScreenEnabled()) {
            dismissView.setVisibility(View.GONE);
        }
        // Produces a 0 to 1 fraction; BatteryLevelUpdater receives each frame and
        // BatteryActivity$2 the lifecycle callbacks. Nothing in this class starts it; other code
        // reaches it through getCountAnimator.
        countAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        countAnimator.addUpdateListener(new BatteryLevelUpdater(this));
        countAnimator.addListener(new BatteryActivity$2(this));
        // Kept in a field so the same instance can be added in onResume and removed in onStop.
        batteryListener = new BatteryInfo.BatteryListener() {
            @Override
            public final void onTick(int tick) {
            }

            @Override
            public final void onLevelChanged(int oldLevel, int newLevel) {
                // Equal levels are ignored; on a change the charging state is re-read from
                // BatteryInfo, not taken from this callback.
                if (oldLevel != newLevel) {
                    getBatteryView(BatteryActivity.this).setBatteryLevel(newLevel);
                    getBatteryView(BatteryActivity.this).setChargingState(isCharging(BatteryInfo.getInstance().getChargingState()));
                }
            }

            @Override
            public final void onChargingStateChanged(BatteryInfo.ChargingState oldState, BatteryInfo.ChargingState newState) {
                // isCharging falls back to the current BatteryInfo state if newState is null.
                getBatteryView(BatteryActivity.this).setChargingState(isCharging(newState));
            }
        };
        flashButton.setOnClickListener(new BatteryButtonClick(this));
        dismissView.setOnClickListener(new BatterySettingsClick(this));
        // Cubic Bezier easing built from the four given control values, used for the status
        // slide-in.
        interpolator = BezierInterpolators.create(0.43F, 0.7F, 0.74F, 1.0F);
        boolean charging = isCharging(BatteryInfo.getInstance().getChargingState());
        batteryView.setChargingState(charging);
        batteryFrozen = BatteryHelper.isBatteryFrozen();
        batteryView.setBatteryFrozenState(batteryFrozen);
        if (!batteryFrozen) {
            // A low level is checked before memory: level 15 with memory usage 80 gives
            // LOW_BATTERY; level 60 with 80 gives CAREFUL and passes 80 to the battery view; level
            // 60 with exactly 50 gives HEALTHY, since the memory test is strictly greater than 50.
            if (BatteryStatusProvider.getInstance().getBatteryLevel() < 20) {
                batteryState = BatteryState.LOW_BATTERY;
            } else if (BatteryStatusProvider.getInstance().getMemoryUsage() > 50) {
                batteryView.setRamUsage(BatteryStatusProvider.getInstance().getMemoryUsage());
                batteryState = BatteryState.CAREFUL;
            } else {
                batteryState = BatteryState.HEALTHY;
            }
        } else {
            // A frozen battery is always shown as HEALTHY, whatever the level or memory.
            batteryState = BatteryState.HEALTHY;
        }
        int iconSize = DisplayUtils2.dpToPx(27.0F);
        // Only the HEALTHY case animates status and hint here; the other cases leave the status
        // view hidden and call loadAppUsage.
        switch (batteryState) {
            case BatteryState.HEALTHY:
                titleView.setAlpha(0.0F);
                Drawable drawable = getResources().getDrawable(R.drawable.a3d);
                drawable.setBounds(0, 0, iconSize, iconSize);
                statusView.setCompoundDrawables(drawable, null, null, null);
                statusView.setTextColor(-11095244);
                statusView.setText(R.string.ku);
                statusView.setAlpha(0.0F);
                statusView.setTranslationY(TRANSLATION_OFFSET);
                hintView.setText(R.string.k6);
                hintView.animate().withLayer().alpha(1.0F).setDuration(800L).start();
                // Status slides up from TRANSLATION_OFFSET to 0 while fading in over 400 ms, and
                // BatteryHideRunnable runs when that animation ends.
                statusView.animate().withLayer().translationY(0.0F).alpha(1.0F).setDuration(400L).setInterpolator(interpolator).withEndAction(new BatteryHideRunnable(this)).start();
                detailGroup.setAlpha(0.0F);
                break;
            case BatteryState.CHARGING:
                titleView.setAlpha(1.0F);
                detailGroup.setAlpha(1.0F);
                drawable = getResources().getDrawable(R.drawable.a3d);
                drawable.setBounds(0, 0, iconSize, iconSize);
                statusView.setCompoundDrawables(drawable, null, null, null);
                statusView.setTextColor(-11095244);
                statusView.setText(R.string.ku);
                statusView.setAlpha(0.0F);
                statusView.setTranslationY(TRANSLATION_OFFSET);
                hintView.setText(R.string.k6);
                hintView.setAlpha(0.0F);
                loadAppUsage();
                break;
            case BatteryState.LOW_BATTERY:
                // Apps container starts transparent and shifted down by TRANSLATION_OFFSET, while
                // the title is shown in place at once.
                detailGroup.setAlpha(1.0F);
                appsContainer.setAlpha(0.0F);
                appsContainer.setTranslationY(TRANSLATION_OFFSET);
                titleView.setAlpha(1.0F);
                titleView.setTranslationY(0.0F);
                drawable = getResources().getDrawable(R.drawable.a3u);
                drawable.setBounds(0, 0, iconSize, iconSize);
                statusView.setCompoundDrawables(drawable, null, null, null);
                statusView.setTextColor(-45251);
                statusView.setText(R.string.kw);
                statusView.setAlpha(0.0F);
                statusView.setTranslationY(TRANSLATION_OFFSET);
                hintView.setAlpha(0.0F);
                hintView.setText(R.string.kx);
                loadAppUsage();
                break;
            // Unlike LOW_BATTERY, this case does not set the hint text, so the hint keeps the text
            // it already has.
            case BatteryState.CAREFUL:
                detailGroup.setAlpha(1.0F);
                appsContainer.setAlpha(0.0F);
                appsContainer.setTranslationY(TRANSLATION_OFFSET);
                titleView.setAlpha(1.0F);
                titleView.setTranslationY(0.0F);
                drawable = getResources().getDrawable(R.drawable.a3u);
                drawable.setBounds(0, 0, iconSize, iconSize);
                statusView.setCompoundDrawables(drawable, null, null, null);
                statusView.setTextColor(-45251);
                statusView.setText(R.string.kb);
                statusView.setAlpha(0.0F);
                statusView.setTranslationY(TRANSLATION_OFFSET);
                hintView.setAlpha(0.0F);
                loadAppUsage();
                break;
        }
        // Logs the chosen state; getStateName reports CHARGING as "Healthy".
        AnalyticsLogger.logEvent("Battery_Homepage_Show", new String[]{"type", getStateName()});
        rootView.addOnLayoutChangeListener(new BatteryActivity$1(this));
        // Any result posted under this key finishes the activity via onResult; the observer is
        // removed in onDestroy.
        EventBus.addObserver("finish_battery_activity", this);
        AdHelper.registerPushSchedules();
        PerfTracer.endSection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with endSession in onStop, so each visible period counts as one "Clean" session.
        SessionTracker2.startSession("Clean");
    }

    /**
     * CHARGING and HEALTHY share the "Healthy" label; any value outside the four constants returns
     * an empty string.
     */
    public final String getStateName() {
        String stateName = "";
        switch (batteryState) {
            case BatteryState.CHARGING:
            case BatteryState.HEALTHY:
                stateName = "Healthy";
                break;
            case BatteryState.CAREFUL:
                stateName = "Careful";
                break;
            case BatteryState.LOW_BATTERY:
                stateName = "LowBattery";
                break;
        }
        return stateName;
    }

    private void loadAppUsage() {
        // elapsedRealtime is monotonic and unaffected by wall-clock changes; the value is handed
        // to the scan callback together with the activity.
        long startTime = SystemClock.elapsedRealtime();
        // Cleared before scanning so the count starts fresh for this scan.
        loadedCount = 0;
        AppUsageScanner.AppUsageTrackerHolder.getInstance().scan(new BatteryActivity$4(this, startTime));
    }

    private static boolean isCharging(BatteryInfo.ChargingState state) {
        // A null state is replaced by the current BatteryInfo state. The result is true only for
        // the speed, continuous, trickle and full charging states, and false for every other
        // state.
        if (state == null) {
            state = BatteryInfo.getInstance().getChargingState();
        }
        return state == BatteryInfo.ChargingState.STATE_CHARGING_SPEED || state == BatteryInfo.ChargingState.STATE_CHARGING_CONTINUOUS || state == BatteryInfo.ChargingState.STATE_CHARGING_TRICKLE || state == BatteryInfo.ChargingState.STATE_CHARGING_FULL;
    }

    @Override
    public void onResume() {
        PerfTracer.beginSection("BatteryActivity#onResume");
        super.onResume();
        BatteryInfo.getInstance().addListener(batteryListener);
        BatteryView view = batteryView;
        // Starting only when it is not already running keeps repeated resumes from restarting the
        // ripple from its first frame.
        if (!view.rippleAnimator.isRunning()) {
            view.rippleAnimator.start();
        }
        batteryView.setChargingState(isCharging(BatteryInfo.getInstance().getChargingState()));
        if (firstResume) {
            firstResume = false;
        } else {
            // Refreshes the level on return to the screen, since level changes while stopped reach
            // no listener.
            batteryView.setBatteryLevel(BatteryStatusProvider.getInstance().getBatteryLevel());
        }
        PerfTracer.endSection();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removed here so battery callbacks stop updating the views while the activity is not
        // visible.
        BatteryInfo.getInstance().removeListener(batteryListener);
        BatteryView view = batteryView;
        // Cancels the ripple only if it is running, mirroring the check in onResume.
        if (view.rippleAnimator.isRunning()) {
            view.rippleAnimator.cancel();
        }
        SessionTracker2.endSession("Clean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, including the observer added in onCreate.
        EventBus.removeObserver(this);
    }

    @Override
    public final void onResult(String key, ScreenResult result) {
        // Finishes regardless of key or result.
        finish();
    }

    /**
     * Int constants used as an enum; the protected constructor blocks direct use outside
     * subclasses and the package.
     */
    public static final class BatteryState {
        public static final int HEALTHY = 1;
        public static final int CHARGING = 2;
        public static final int LOW_BATTERY = 3;
        public static final int CAREFUL = 4;
        private static final int[] VALUES = new int[]{HEALTHY, CHARGING, LOW_BATTERY, CAREFUL};

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared VALUES array.
            return VALUES.clone();
        }

        protected BatteryState() {
        }
    }
}
