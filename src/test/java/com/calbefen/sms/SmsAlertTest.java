package com.calbefen.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.NotificationConfigBase;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** An SMS that arrives while the phone is in use pops up in SmsMessageAlertActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmsAlertTest {
    /** A GSM SMS-DELIVER from 5550123456 saying "hello". */
    private static final String PDU = "00" + "04" + "0A81" + "5505214365" + "00" + "00" + "62211151320000" + "05" + "E8329BFD06";

    /** The message assistant's configuration as start-up registers it, with the SMS popup on. */
    static class AssistantConfig extends NotificationConfigBase {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public SmsMessageAlertActivity.AdConfig createSmsAlertConfig() {
            return new SmsMessageAlertActivity.AdConfig() {
                @Override
                public boolean isAdDisplayed() {
                    return NotificationHelper.isNotificationEnabled();
                }

                @Override
                public String getAdPlacement() {
                    return "SixInOne";
                }
            };
        }

        @Override
        public NotificationMessageAlertActivity.ContentCallback createNotificationAlertConfig() {
            return null;
        }

        @Override
        public NotificationMessageAlertActivity.GuideListener createNotificationGuideAction() {
            return null;
        }

        @Override
        public NotificationMessageAlertActivity.Listener createNotificationEventListener() {
            return null;
        }
    }

    private static Intent smsReceived() {
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu})
                .putExtra("format", "3gpp");
    }

    private static Intent waitForStart(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        return started;
    }

    @Test
    public void aReceivedSmsShowsTheAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.register(new AssistantConfig());
        NotificationHelper.setEnabled(true);

        app.sendBroadcast(smsReceived());
        Intent alert = waitForStart(app);
        assertNotNull(alert);
        assertEquals(SmsMessageAlertActivity.class.getName(), alert.getComponent().getClassName());

        SmsMessageAlertActivity activity = Robolectric.buildActivity(SmsMessageAlertActivity.class, alert).setup().get();
        assertEquals("5550123456", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anSmsIsDroppedWhileTheUserHasTheAssistantOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.register(new AssistantConfig());
        NotificationHelper.setEnabled(false);

        app.sendBroadcast(smsReceived());
        assertNull(waitForStart(app));
    }

    @Test
    public void anSmsWhileLockedLaunchesTheMessageAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SMS alerts allowed: every yes/no of the alert config answers yes
        AppContext.register(new AssistantConfig() {
            @Override
            public NotificationMessageAlertActivity.AlertConfig getNotificationConfig() {
                return (NotificationMessageAlertActivity.AlertConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{NotificationMessageAlertActivity.AlertConfig.class},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null);
            }
        });
        NotificationHelper.setEnabled(true);
        NotificationMessageAlertActivity.isVisible = false;
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);

        app.sendBroadcast(smsReceived());
        Intent alert = waitForStart(app);
        assertNotNull(alert);
        assertEquals(NotificationMessageAlertActivity.class.getName(), alert.getComponent().getClassName());
    }
}
