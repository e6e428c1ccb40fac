package com.eltaria.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CallAssistantPrefs;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.CallStateReceiver;
import com.drarerix.emoticon.love.screen.DefaultScreenConfig;
import com.drarerix.emoticon.love.screen.R;
import com.eltaria.assistant.ui.CallIdleAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call that rings and ends brings up the call alert with the caller's number. */
@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {

    private static void phoneState(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new CallStateReceiver().onReceive(app, intent);
    }

    @Test
    public void missedCallShowsTheCallerAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start-up registered its own config (ScreenFlashConfig: off for installs after
        // its ActiveBeforeTime); the alert is checked with the default config, which is always on.
        CallIdleController.init(new DefaultScreenConfig()).config = new DefaultScreenConfig();
        CallAssistantPrefs.setCallAssistantEnabled(true);

        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "5550123");
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);

        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(CallIdleAlertActivity.class.getName(), started.getComponent().getClassName());
        CallIdleAlertActivity.CallData data =
                (CallIdleAlertActivity.CallData) started.getSerializableExtra("KEY_CALL_DATA");
        assertEquals("5550123", data.phoneNumber);
        assertEquals(2, data.callType);
        assertEquals(0L, data.duration);

        CallIdleAlertActivity activity = Robolectric.buildActivity(CallIdleAlertActivity.class, started)
                .setup().get();
        TextView name = (TextView) activity.findViewById(R.id.call_alert_name);
        assertEquals("5550123", name.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.call_alert_info)).getText().toString()
                .startsWith("Missed"));
    }
}
