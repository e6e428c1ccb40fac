package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns the system's phone-state broadcast into the "superapps_event_call_state_changed" event
 * that IncomingCallReceiver.CallStateListener listens to, with the TelephonyManager CALL_STATE_*
 * value and the caller's number, and brings up or closes the screen flash (FlashScreenManager).
 */
public class CallStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else {
            return;
        }
        ScreenResult result = new ScreenResult();
        result.putInt("superapps_extra_call_state", state);
        result.putString("superapps_extra_incoming_number",
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        EventBus.post("superapps_event_call_state_changed", result);
        // The screen flash, once set up, shows a ringing call and goes when it ends or is answered.
        FlashScreenManager flash = FlashScreenManager.getInstance();
        if (state == TelephonyManager.CALL_STATE_RINGING && LauncherSetup.isSetUp()) {
            flash.show(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER), false);
        } else if (state != TelephonyManager.CALL_STATE_RINGING && flash.session != null) {
            flash.hide();
        }
    }
}
