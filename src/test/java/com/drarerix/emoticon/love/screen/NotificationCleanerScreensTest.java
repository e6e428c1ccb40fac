package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationGuideActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerScreensTest {

    @Test
    public void withoutAccessTheCleanerSendsToItsGuide() {
        NotificationBlockedActivity activity = Robolectric.buildActivity(NotificationBlockedActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGuidesButtonPutsItsHintOverTheAccessSettings() {
        NotificationGuideActivity guide = Robolectric.buildActivity(NotificationGuideActivity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(guide.getSystemService(Context.WINDOW_SERVICE));
        guide.findViewById(R.id.a0b).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(windows.getViews().get(windows.getViews().size() - 1) instanceof GuideItemView);
    }

    @Test
    public void backFromTheAccessSettingsWithoutGrantingTakesTheHintOff() {
        LauncherSettingsActivity settings = Robolectric.setupActivity(LauncherSettingsActivity.class);
        settings.findViewById(R.id.xz).performClick();
        ActivityController<NotificationGuideActivity> guide = Robolectric.buildActivity(NotificationGuideActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        ShadowWindowManagerImpl windows = Shadow.extract(settings.getSystemService(Context.WINDOW_SERVICE));
        guide.get().findViewById(R.id.a0b).performClick();
        assertTrue(windows.getViews().get(windows.getViews().size() - 1) instanceof GuideItemView);

        guide.pause().stop().restart().resume();
        for (android.view.View view : windows.getViews()) {
            assertFalse(view instanceof GuideItemView);
        }
    }

    @Test
    public void blockedNotificationsAreListedAndCleanedToTheResultPage() throws Exception {
        Settings.Secure.putString(ToolsTestSupport.app().getContentResolver(), "enabled_notification_listeners",
                ToolsTestSupport.app().getPackageName() + "/" + NotificationServiceV18.class.getName());
        NotificationCleanerProvider.setEnabled(true);
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        for (int id = 1; id <= 2; id++) {
            Notification notification = new Notification.Builder(ToolsTestSupport.app(), "chat")
                    .setContentTitle("Message " + id).build();
            service.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", id, null,
                    10000, 0, notification, Process.myUserHandle(), null, 1000L + id));
        }
        ToolsTestSupport.waitFor(() -> NotificationCleanerProvider.getNotificationCount() == 2);

        NotificationBlockedActivity activity = Robolectric.buildActivity(NotificationBlockedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The page's title reads on its bar.
        android.support.v7.widget.Toolbar bar = activity.findViewById(R.id.k2).findViewById(R.id.nj);
        android.widget.TextView title = (android.widget.TextView) bar.getChildAt(0);
        assertEquals(activity.getString(R.string.a3m), title.getText().toString());
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) >= 3);
        activity.findViewById(R.id.a01).performClick();
        ToolsTestSupport.waitFor(() -> NotificationCleanerProvider.getNotificationCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ResultPageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(2, next.getIntExtra(ResultPageActivity.EXTRA_COUNT, 0));
    }
}
