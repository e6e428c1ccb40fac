package com.calbefen.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.NotificationHistory;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A WhatsApp message posted through the app's listener is shown by the message alert. */
@RunWith(RobolectricTestRunner.class)
public class MessengerAlertTest {

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
        NotificationHistory.getInstance().clear();
    }

    @Test
    public void whatsappMessageIsShownWithItsSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationServiceV18.class.getName());
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("ScreenFlash",
                new JSONObject().put("SMSAssistant", new JSONObject().put("SourceSwitch",
                        new JSONObject().put("Whatsapp", true))))));
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        Notification message = new Notification.Builder(app, "chat").setContentTitle("Ann")
                .setContentText("See you at 5").build();
        StatusBarNotification posted = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null,
                10000, 0, message, Process.myUserHandle(), null, System.currentTimeMillis());
        // Launcher Settings -> Message assistant: off, no alert; on, the alert.
        android.view.View assistant = Robolectric.setupActivity(LauncherSettingsActivity.class).findViewById(R.id.ye);
        service.onNotificationPosted(posted);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assistant.performClick();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        service.onNotificationPosted(posted);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationMessageAlertActivity.class.getName(), started.getComponent().getClassName());
        NotificationMessageAlertActivity alert =
                Robolectric.buildActivity(NotificationMessageAlertActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) alert.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getText().toString());
        assertEquals("See you at 5", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());
    }
}
