/*
 * Process-wide holder of the call assistant state: the screen config, its event tracker, and
 * details of the last call awaiting an alert. init builds the single instance once, registering
 * the call-state listener and asking for phone permission; getInstance throws until then. When the
 * user unlocks the device, userPresentReceiver notifies the idle settings and, one second later,
 * shows the pending alert. Showing the alert clears the stored number, so each call is alerted at
 * most once.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.eltaria.assistant.ui.CallIdleAlertActivity;

public final class CallIdleController {
    public ScreenConfig config;
    public CallAssistantSettings.EventTracker tracker;
    private static volatile CallIdleController instance = null;
    public String phoneNumber;
    public boolean isIncoming;
    public PhoneNumberRequest markRequest;
    public long callDuration;
    public int callType;
    public boolean showDirectly;
    public Context appContext;

    public final BroadcastCallback userPresentReceiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                CallIdleController.this.scheduleAlert();
                CallIdleController.this.tracker.logEvent("OffScreen");
            }
        }
    };

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Only the first call uses its config; later calls return the existing instance and ignore the
     * argument.
     */
    public static CallIdleController init(ScreenConfig config) {
        if (instance == null) {
            MainApplication.getAppContext();
            instance = new CallIdleController(config);
        }

        return instance;
    }

    public static CallIdleController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must call init before get Instance!");
        } else {
            return instance;
        }
    }

    public final ScreenConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("Must call init before get Instance!");
        }
        return config;
    }

    private CallIdleController(ScreenConfig config) {
        this.config = config;
        this.appContext = MainApplication.getAppContext();
        this.tracker = config.getTracker();
        IncomingCallReceiver.CallStateListener.register();
        PhonePermissionHelper.getInstance().requestPhonePermission();
    }

    /**
     * Does nothing unless phoneNumber is set; the alert uses callType, phoneNumber and
     * callDuration as they stand at that moment.
     */
    public final void showPendingAlert() {
        if (phoneNumber != null) {
            CallIdleAlertActivity.showAlert(MainApplication.getAppContext(), callType, phoneNumber, callDuration);
            phoneNumber = null;
        }
    }

    public final void scheduleAlert() {
        config.getIdleState().onUserPresent();
        UiHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                CallIdleController.this.showPendingAlert();
            }
        }, 1000L);
    }
}
