/*
 * Decides whether, and how, to show an alert after a phone call ends, from telephony events.
 * onReceive handles only outgoing-call broadcasts: it stores the dialed number in the listener's
 * static phoneNumber and cancels any pending alert. CallStateListener is a singleton that
 * register() subscribes to call-state events on the EventBus. It remembers the previous state and
 * stores the off-hook time in RemoteSettings. When the call goes idle it classifies the call as
 * scene 1, 2 or 3, then shows the alert, waits for unlock, or stores timing flags. The static
 * flags and phoneNumber are shared between the receiver and the listener, and all of them are
 * reset on each handled idle.
 */
package com.eltaria.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.drarerix.emoticon.love.screen.CallAlertPresenter;
import com.drarerix.emoticon.love.screen.CallAssistantPrefs;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.ContextHolder;
import com.drarerix.emoticon.love.screen.DeviceUtils;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PushTopicManager;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenConfig;
import com.drarerix.emoticon.love.screen.ScreenResult;

public class IncomingCallReceiver extends BroadcastReceiver {
    private static final String TAG = IncomingCallReceiver.class.getSimpleName();

    /**
     * Set to true on an outgoing-call broadcast and cleared on every idle transition the listener
     * handles.
     */
    private static boolean outgoingCall = false;
    /**
     * Set on OFFHOOK and read at IDLE to choose scene 3. It lives on the outer class, so the
     * receiver and the listener share one value.
     */
    private static boolean wasOffHook = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below reads the controller's config, so nothing is done until the
        // controller is initialized.
        if (intent == null || !CallIdleController.isInitialized()) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        CallIdleController.getInstance().getConfig().getIdleState().getPlacementId();

        // Only this action is handled; any other non-empty action falls through with no effect.
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            outgoingCall = true;
            String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

            CallIdleController.getInstance().getConfig().getAlertView();

            // The first access to InstanceHolder creates the singleton, even if register() has not
            // run yet.
            CallStateListener listener = CallStateListener.InstanceHolder.instance;
            // Fills the config lazily in the same way onResult does, so whichever path runs first
            // sets it.
            if (listener.manager == null) {
                listener.manager = CallIdleController.getInstance().getConfig();
            }
            if (CallStateListener.canShowAlert()) {
                PushTopicManager.track(1,
                        CallIdleController.getInstance().getConfig().getIdleState().getPushTopic());
            }

            // Stored so that a later IDLE event without a number in its extras can fall back to
            // the dialed number.
            CallStateListener.phoneNumber = outgoingNumber;
            CallIdleAlertActivity.cancelAlert();
        }

    }

    /**
     * isEnabled returns false unless a subclass overrides it.
     */
    public static abstract class CallFeatureBase {
        public boolean isEnabled() {
            return false;
        }
    }

    public interface CallStateCallback {
    }

    /**
     * Receives call-state changes from the EventBus and turns each IDLE that follows a known state
     * into an alert decision, using fields kept across calls.
     */
    public static final class CallStateListener implements ResultListener {
        /**
         * Initialization-on-demand holder: the JVM creates the instance on the first access to
         * this class, and class initialization makes that thread-safe.
         */
        static final class InstanceHolder {
            private static final CallStateListener instance = new CallStateListener();
        }

        /**
         * Set by register(). The tracker field initializer reads it once, when the singleton is
         * constructed.
         */
        private static Context appContext;
        /**
         * Built from whatever appContext holds at construction. register() assigns appContext
         * before it touches InstanceHolder, but an earlier access from onReceive comes before that
         * assignment.
         */
        private ContextHolder tracker = new ContextHolder(appContext);
        ScreenConfig manager;
        /**
         * Last known number, written on RINGING, OFFHOOK and outgoing broadcasts. It is read as a
         * fallback at IDLE and cleared there.
         */
        static String phoneNumber;
        // -1 until the first call state has been received
        private int lastState = -1;

        /**
         * The no-argument Handler constructor binds to the looper of the thread that first creates
         * the singleton.
         */
        private Handler handler = new Handler();

        /**
         * Guards against adding the observer twice. Repeated register() calls only refresh
         * appContext.
         */
        private static boolean registered;

        private CallStateListener() {
        }

        public static void register() {
            appContext = MainApplication.getAppContext();
            if (!registered) {
                registered = true;
                EventBus.addObserver("superapps_event_call_state_changed", InstanceHolder.instance);
            }
        }

        /**
         * Needs both the config's alert switch and the user's call-assistant preference.
         */
        static boolean canShowAlert() {
            return CallIdleController.getInstance().getConfig().isAlertEnabled()
                    && CallAssistantPrefs.isCallAssistantEnabled();
        }

        @Override
        public final void onResult(String action, ScreenResult cvalues) {
            // State values are compared against the TelephonyManager CALL_STATE_ constants below.
            int state = cvalues.getInt("superapps_extra_call_state");
            String extraCallerNumber = cvalues.getString("superapps_extra_incoming_number");

            if (manager == null) {
                manager = CallIdleController.getInstance().getConfig();
            }

            // Preloading on every state change gives the interstitial time to load before IDLE
            // arrives.
            if (canShowAlert()) {
                InterstitialAdManager2.preload(1,
                        CallIdleController.getInstance().getConfig().getIdleState().getPlacementId());
            }

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    phoneNumber = extraCallerNumber;

                    CallIdleController.getInstance().getConfig().getAlertView();
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    // The first event received is ignored when it is IDLE. The return skips the
                    // lastState update, so lastState stays -1 and further idles are ignored until
                    // a non-idle state arrives.
                    if (lastState == -1) {
                        return;
                    }
                    int scene;
                    // Incoming extras may lack the number; the value saved on ringing, off-hook or
                    // the outgoing broadcast is used instead.
                    if (TextUtils.isEmpty(extraCallerNumber)) {
                        extraCallerNumber = phoneNumber;
                    }
                    // Example sequences: RINGING then IDLE gives 2. RINGING, OFFHOOK, IDLE gives
                    // 3, as does an outgoing IDLE, OFFHOOK, IDLE. Scene 1 is left for cases such
                    // as IDLE after IDLE.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        // rang and went idle without going off hook
                        scene = 2;
                    } else if (wasOffHook) {
                        scene = 3;
                    } else {
                        scene = 1;
                    }

                    CallIdleController.getInstance().getConfig().getAlertView();

                    // Nothing is shown without a number, or when the alert info reports enabled.
                    if (!TextUtils.isEmpty(extraCallerNumber)
                            && !CallIdleController.getInstance().getConfig().getAlertInfo().isEnabled()) {
                        CallIdleController controller = CallIdleController.getInstance();
                        SystemClock.elapsedRealtime();
                        // Milliseconds since the stored off-hook time. If no time is stored, the
                        // default is now, so the duration comes out near 0. Example: stored
                        // 100000, now 190000, duration 90000.
                        long duration = SystemClock.elapsedRealtime()
                                - RemoteSettings.getInstance().getLong("call_off_hook", SystemClock.elapsedRealtime());
                        if (!TextUtils.isEmpty(extraCallerNumber)) {
                            Context alertContext = MainApplication.getAppContext();
                            // A call that rang and went idle never went off hook, so the stored
                            // off-hook time is from an earlier call and is discarded.
                            if (scene == 2) {
                                duration = 0L;
                            }
                            controller.callDuration = duration;
                            // The call's scene, number and duration are stored on the controller
                            // before any display decision, so controller methods such as
                            // showPendingAlert can read them.
                            controller.callType = scene;
                            controller.phoneNumber = extraCallerNumber;
                            CallAlertPresenter.AlertConfig alertConfig = controller.config.getIdleState();
                            // The same gate as canShowAlert, plus a per-scene check on the idle
                            // config.
                            if (controller.config.isAlertEnabled() && CallAssistantPrefs.isCallAssistantEnabled()
                                    && controller.config.getIdleState().shouldShow(scene)) {
                                controller.showDirectly = alertConfig.isShowDirectly();
                                if (controller.showDirectly) {
                                    InterstitialAdManager2.preload(1, alertConfig.getDirectPlacementId());
                                }
                                // The wait-for-unlock path applies only when the alert is not
                                // shown directly and the config asks to defer.
                                if (!controller.showDirectly && alertConfig.isDeferUntilUnlock()) {
                                    // Checks that the device is unlocked and the screen is on.
                                    if (!DeviceUtils.isKeyguardLocked(alertContext, false)
                                            && DeviceUtils.isScreenOn(alertContext)) {
                                        if (alertConfig.isShowOnLauncher()) {
                                            CallIdleAlertActivity.showAlert(alertContext, scene, extraCallerNumber, duration);
                                            controller.tracker.logEvent("OnScreenOnLauncher");
                                        } else if (alertConfig.isShowOnAppsLongTime()) {
                                            // Converts minutes to milliseconds. For example, 5
                                            // minutes becomes 300000, so a 400000 ms call
                                            // qualifies.
                                            if (duration > alertConfig.getAppsLongTimeMinutes() * 60000L) {
                                                controller.showPendingAlert();
                                                controller.tracker.logEvent("OnScreenOnAppsLongTime");
                                            } else {
                                                // Short calls show nothing now. A flag and the idle
                                                // time are written to RemoteSettings instead.
                                                RemoteSettings.getInstance().putBoolean("PREFS_ALERT_SHOWED_BEFORE_BACK_TO_DESKTOP", true);
                                                RemoteSettings.getInstance().putLong("PREFS_KEY_CALL_IDLE_TIME",
                                                        SystemClock.elapsedRealtime());
                                            }
                                        } else {
                                            RemoteSettings.getInstance().putBoolean("PREFS_ALERT_SHOWED_BEFORE_BACK_TO_DESKTOP", true);
                                            RemoteSettings.getInstance().putLong("PREFS_KEY_CALL_IDLE_TIME",
                                                    SystemClock.elapsedRealtime());
                                        }
                                    } else {
                                        // wait until the user unlocks the device
                                        IntentFilter filter = new IntentFilter();
                                        filter.addAction(Intent.ACTION_USER_PRESENT);
                                        // The user-present receiver is registered on the
                                        // controller. CallIdleAlertActivity.onCreate unregisters
                                        // it.
                                        ReceiverRegistry.register(alertContext, controller.userPresentReceiver, filter);
                                    }
                                } else {
                                    // Reached when the alert is shown directly or no deferral is
                                    // configured; the alert is shown at once.
                                    CallIdleAlertActivity.showAlert(alertContext, scene, extraCallerNumber, duration);
                                    controller.tracker.logEvent("");
                                }
                            }
                        }
                    }

                    // Per-call state is reset after every idle that passed the first-event guard,
                    // whether or not an alert was shown.
                    outgoingCall = false;
                    wasOffHook = false;
                    phoneNumber = null;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (!TextUtils.isEmpty(extraCallerNumber)) {
                        phoneNumber = extraCallerNumber;
                    }

                    CallIdleController.getInstance().getConfig().getAlertView();

                    wasOffHook = true;

                    SystemClock.elapsedRealtime();
                    // elapsedRealtime counts from boot, including deep sleep, so the IDLE branch
                    // can subtract it within the same boot.
                    RemoteSettings.getInstance().putLong("call_off_hook", SystemClock.elapsedRealtime());
                    break;

                default:
                    break;
            }
            // Records every state except a first-event IDLE, which returned early.
            lastState = state;
        }
    }
}
