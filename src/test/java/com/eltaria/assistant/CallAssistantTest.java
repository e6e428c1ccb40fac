package com.eltaria.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ScreenFlashConfig;
import com.drarerix.emoticon.love.screen.SetAsDefaultPromptTest;
import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.json.JSONObject;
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

    /** The call alert that the app starts next (its contact look-up runs in the background). */
    private static Intent nextAlert(Application app) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && CallIdleAlertActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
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

        Intent started = nextAlert(app);
        assertNotNull(started);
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

    /** An outgoing call's off-hook and idle events carry no number: the alert shows the dialed one. */
    @Test
    public void outgoingCallShowsTheDialedNumberAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallIdleController.init(new DefaultScreenConfig()).config = new DefaultScreenConfig();
        CallAssistantPrefs.setCallAssistantEnabled(true);

        new IncomingCallReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"));
        phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);

        Intent started = nextAlert(app);
        assertNotNull(started);
        CallIdleAlertActivity.CallData data =
                (CallIdleAlertActivity.CallData) started.getSerializableExtra("KEY_CALL_DATA");
        assertEquals("5550199", data.phoneNumber);
        assertEquals(3, data.callType);
    }

    /** On a fresh install, away from the desktop (another home is the default), a missed call's alert waits for the launcher to come back. */
    @Test
    public void anAlertKeptForTheDesktopShowsWhenTheLauncherResumes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"ScreenFlash\":{\"ActiveBeforeTime\":\"2100-01-01\","
                + "\"CallAssistant\":{\"Enable\":true}}}}"));
        // The call assistant's A/B topic picks the separated assistant, as a config fetch would bring it.
        net.vallara.autopilot.core.RemoteConfig.InstanceHolder.getInstance().update(JsonParser.parseString("{\"topics\":{"
                + "\"topic-7244s5vuv\":{\"topic_id\":\"topic-7244s5vuv\",\"topic_type\":\"normal\",\"case_id\":\"c1\","
                + "\"variations\":{\"call_assistant_type\":{\"value\":\"separated\"}}}}}").getAsJsonObject());
        CallIdleController.getInstance().config = new ScreenFlashConfig();
        CallAssistantPrefs.setCallAssistantEnabled(true);
        SetAsDefaultPromptTest.makeAnotherHomeTheDefault(app);

        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "5550123");
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(Launcher.class).setup();
        Intent started = nextAlert(app);
        assertNotNull(started);
        assertEquals("5550123", ((CallIdleAlertActivity.CallData) started.getSerializableExtra("KEY_CALL_DATA")).phoneNumber);
        RemoteConfig.setConfig(null);
    }
}
