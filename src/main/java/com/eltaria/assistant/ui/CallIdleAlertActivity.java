/*
 * Shows the post-call alert and provides the static entry points the call listener uses. showAlert
 * passes a CallData record to a contact-name lookup task and logs a should-show analytics event.
 * onCreate reads the CallData from the "KEY_CALL_DATA" extra and finishes if it is missing or
 * unreadable. It then installs CallAlertPresenter as the content view and wraps root_view in a
 * FullScreenAdController. Time from each onResume to onPause is added to stayTime in whole seconds
 * and reported as a bucket in onDestroy. Posting FINISH_CALL_IDLE_ALERT_ACTIVITY on the EventBus
 * closes the activity.
 */
package com.eltaria.assistant.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drarerix.emoticon.love.screen.AlertView;
import com.drarerix.emoticon.love.screen.Analytics;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.CallAlertPresenter;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.ContactNameLookupTask;
import com.drarerix.emoticon.love.screen.DeviceUtils;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FullScreenAdController;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;

import java.io.Serializable;

public class CallIdleAlertActivity extends BaseActivity implements ResultListener {
    public static final String TAG = CallIdleAlertActivity.class.getSimpleName();

    /**
     * Uptime in milliseconds, set in onResume and read in onPause.
     */
    private long resumedAt;
    /**
     * Whole seconds accumulated over all resume/pause cycles.
     */
    private long stayTime;
    private AlertView presenter;

    private FullScreenAdController rootViewHelper;

    private long callTime;
    private CallAlertPresenter.AlertConfig alertConfig;
    private CallAlertPresenter.AlertCallback alertCallback;

    static void onUserPresent() {
        cancelAlert();
    }

    /**
     * Returns false in every case.
     */
    public static boolean cancelAlert() {
        CallIdleController.getInstance().getConfig().getIdleState();
        return false;
    }

    /**
     * Does not start the activity itself; it hands a CallData to ContactNameLookupTask. The
     * context is used only to read the lock state for analytics.
     */
    public static void showAlert(Context context, int type, String phoneNumber, long callTime) {
        new ContactNameLookupTask()
                .execute(new CallData(type, phoneNumber, callTime));

        CallIdleController.getInstance().getConfig().getTracker();

        Analytics.logEvent("CallFinished_View_Should_Show",
                "lock", String.valueOf(DeviceUtils.isKeyguardLocked(context, false)),
                "callType", CallAlertPresenter.CallTypes.label(type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        CallData callData;
        try {
            // Reading a Serializable extra can throw when unparceling fails. The activity then
            // finishes rather than crashing.
            callData = (CallData) intent.getSerializableExtra("KEY_CALL_DATA");
        } catch (RuntimeException e) {
            finish();
            return;
        }

        if (callData == null) {
            finish();
            return;
        }

        callTime = callData.duration;

        // Translucent status and navigation bars are added only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        CallIdleController.getInstance().getConfig();
        presenter = new CallAlertPresenter(this, callData);
        setContentView(presenter);

        rootViewHelper = new FullScreenAdController((ViewGroup) findViewById(R.id.root_view));
        rootViewHelper.isActive = true;

        alertConfig = CallIdleController.getInstance().getConfig().getIdleState();
        alertCallback = CallIdleController.getInstance().getConfig().getTracker();

        // Lets other code close this activity. The observer is removed in onDestroy.
        EventBus.addObserver("FINISH_CALL_IDLE_ALERT_ACTIVITY", this);

        // The default of 0 is never today, so a missing timestamp also resets the daily
        // full-screen ad counter to 0.
        long lastTime = PrefsManager.getInstance().getLong("PREFS_ALERT_MISS_CALL_LAST_SHOW_TIME", 0L);
        if (!DateUtils.isToday(lastTime)) {
            PrefsManager.getInstance().putInt("PREFS_KEY_FULL_SCREEN_AD_SHOW_COUNT_EACH_DAY", 0);
        }

        // Checks that the device is unlocked and the screen is on.
        if (!DeviceUtils.isKeyguardLocked(MainApplication.getAppContext(), false)
                && DeviceUtils.isScreenOn(MainApplication.getAppContext())) {
            cancelAlert();
        }

        CallIdleController controller = CallIdleController.getInstance();
        // Drops the unlock receiver that the call listener registers when it waits for the user to
        // unlock.
        ReceiverRegistry.unregister(MainApplication.getAppContext(), controller.userPresentReceiver);
    }

    @Override
    public final void onResult(String action, ScreenResult cvalues) {
        if (TextUtils.equals("FINISH_CALL_IDLE_ALERT_ACTIVITY", action)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedAt = SystemClock.uptimeMillis();
        if (presenter != null) {
            presenter.refresh();
        }
        if (rootViewHelper != null) {
            rootViewHelper.isActive = true;
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPause() {
        // stay time is kept in whole seconds
        stayTime = (long) (stayTime + (SystemClock.uptimeMillis() - resumedAt) * 0.001);
        if (rootViewHelper != null) {
            rootViewHelper.isActive = false;
        }
        ReceiverRegistry.unregister(this, userPresentReceiver);
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String label;
        // Bucket bounds are upper-exclusive, so a stayTime of 4 is labeled "3-5" and 20 is labeled
        // "20+".
        if (stayTime < 1) {
            label = "0-1";
        } else if (stayTime < 3) {
            label = "1-3";
        } else if (stayTime < 5) {
            label = "3-5";
        } else if (stayTime < 10) {
            label = "5-10";
        } else if (stayTime < 20) {
            label = "10-20";
        } else {
            label = "20+";
        }
        Analytics.logEvent("CallFinishedView_StayTime", "time", label);

        EventBus.removeObserver(this);
        if (presenter != null) {
            presenter.dismiss(AlertView.CloseReason.ACTIVITY_DESTROY);
        }
        PrefsManager.getInstance().putBoolean("PREFS_KEY_FULL_SCREEN_AD_SHOW_COUNT", false);
        if (rootViewHelper != null && rootViewHelper.ad != null) {
            rootViewHelper.ad.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.dismiss(AlertView.CloseReason.BACK);
    }

    /**
     * Serializable so it can travel as an intent extra. contactName, resultCode and sourceType
     * keep their defaults (null or 0) unless set elsewhere.
     */
    public static final class CallData implements Serializable {
        public String contactName;
        public String phoneNumber;
        public int callType;
        public long duration;
        public int resultCode;
        public int sourceType;

        public CallData(int type, String phoneNumber, long callTime) {
            this.callType = type;
            this.phoneNumber = phoneNumber;
            this.duration = callTime;
        }
    }

    /**
     * Calls onUserPresent only for ACTION_USER_PRESENT and ignores any other action delivered to
     * it.
     */
    private final BroadcastCallback userPresentReceiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                onUserPresent();
            }
        }
    };
}
