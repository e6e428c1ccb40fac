package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.schedule.workmanager.GDPRNotificationWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GdprNotificationWorkTest {
    @Test
    @Config(qualifiers = "de-rDE")
    public void scheduledGdprWorkPostsTheConsentNotificationWhenDue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        WorkControllerImpl.initialize(app, new WorkConfig.Builder().build());
        OneTimeWork work = new WorkRequestConfig(GDPRNotificationWorker.class)
                .setInterval(2, TimeUnit.HOURS).buildOneTimeRequest();
        WorkControllerImpl.getInstance().enqueue(work);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(119));
        assertNull(shadowOf(nm).getNotification(10010));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(nm).getNotification(10010);
        }
        assertNotNull(shown);
        assertEquals(app.getString(R.string.c_j), shadowOf(shown).getContentTitle().toString());
    }
}
