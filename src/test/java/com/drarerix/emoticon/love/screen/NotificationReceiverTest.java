package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.work.Data;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.schedule.workmanager.NotificationCleanWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /** A tap on the cleaner's notification reaches NotificationReceiver, which closes the shade and opens the cleaner. */
    @Test
    public void cleanerNotificationTapOpensTheBlockedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationServiceV18.class.getName());
        NotificationCleanerProvider.setEnabled(true);
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        Notification chat = new Notification.Builder(app, "chat").setContentTitle("Message").build();
        service.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                10000, 0, chat, Process.myUserHandle(), null, 1000L));
        ToolsTestSupport.waitFor(() -> NotificationCleanerProvider.getNotificationCount() == 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCleanerNotifier.showCleanerNotification();
        ToolsTestSupport.waitFor(() -> shadowOf(nm).getNotification(17061) != null);
        Notification shown = shadowOf(nm).getNotification(17061);
        assertNotNull(shown.contentIntent);

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean collapsed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            collapsed |= Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(sent.getAction());
        }
        assertEquals(true, collapsed);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationBlockedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("NotificationBar", started.getStringExtra("EXTRA_START_FROM"));
    }

    /** NotificationCleanWorker takes its notification away through the receiver once due, unless cancelled. */
    @Test
    public void notificationLeftTooLongIsTakenAwayByItsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id = 7001; id <= 7002; id++) {
            nm.notify(id, new Notification.Builder(app, "boost").setContentTitle("Boost").build());
            WorkRequestConfig config = new WorkRequestConfig(NotificationCleanWorker.class).setInterval(1, TimeUnit.HOURS);
            config.inputData = new Data.Builder().putInt("data_key_notification_id", id).build();
            OneTimeWork work = config.buildOneTimeRequest();
            WorkScheduler.getInstance().workManager.enqueue(work);
            NotificationCleanWorker.registerNotification(id, work.id);
        }
        NotificationCleanWorker.cancelNotification(7002);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        ToolsTestSupport.waitFor(() -> shadowOf(nm).getNotification(7001) == null);
        assertNotNull(shadowOf(nm).getNotification(7002));
    }
}
