package com.calbefen.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.NotificationHistory;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SmsMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An SMS taken in while the device is locked is listed by the message alert. */
@RunWith(RobolectricTestRunner.class)
public class MessageAlertTest {
    /** A GSM SMS-DELIVER from +31641600986 saying "How are you?". */
    private static final String PDU =
            "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    private static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    @Test
    public void smsIsListedByTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        received.putExtra("pdus", new Object[]{bytes(PDU)});
        received.putExtra("format", "3gpp");
        SmsMessageInfo sms = new SmsMessageInfo(received);
        assertEquals("+31641600986", sms.title);

        NotificationHistory.getInstance().add(sms, false);
        NotificationMessageAlertActivity.launch(false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationMessageAlertActivity.class.getName(), started.getComponent().getClassName());
        NotificationMessageAlertActivity alert =
                Robolectric.buildActivity(NotificationMessageAlertActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) alert.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        assertEquals("How are you?",
                ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        alert.findViewById(R.id.alert_close_btn).performClick();
        assertEquals(0, NotificationHistory.getInstance().getMessages().size());
    }
}
