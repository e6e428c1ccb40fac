package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    private static StatusBarNotification posted(String packageName, int id, String title) {
        Notification notification = new Notification.Builder(ToolsTestSupport.app(), "chat")
                .setContentTitle(title)
                .setContentText("text of " + title)
                .build();
        return new StatusBarNotification(packageName, packageName, id, null, 10000, 0, notification,
                Process.myUserHandle(), null, 1000L + id);
    }

    @Test
    public void takesNotificationsOfChosenAppsListsAndClearsThem() throws Exception {
        NotificationCleanerProvider.setEnabled(true);
        Bundle leftAlone = new Bundle();
        leftAlone.putString("EXTRA_APP_PACKAGE_NAME", "com.example.bank");
        ToolsTestSupport.app().getContentResolver().call(NotificationCleanerProvider.getContentUri(ToolsTestSupport.app()),
                "METHOD_ADD_APP_TO_UNBLOCK_LIST", null, leftAlone);

        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        service.onNotificationPosted(posted("com.example.bank", 1, "Payment"));
        service.onNotificationPosted(posted("com.example.chat", 2, "Hello"));
        service.onNotificationPosted(posted("com.example.chat", 3, "Again"));
        ToolsTestSupport.waitFor(() -> NotificationCleanerProvider.getNotificationCount() == 2);

        List<NotificationInfo2> stored = NotificationCleanerProvider.queryNotifications();
        assertEquals("Again", stored.get(0).subText);
        assertEquals("Hello", stored.get(1).subText);
        assertEquals("com.example.chat", stored.get(1).packageName);

        // one is opened (its row deleted by id), then the rest are cleared
        ToolsTestSupport.app().getContentResolver().delete(NotificationCleanerProvider.getNotificationsUri(ToolsTestSupport.app()),
                "id=?", new String[]{String.valueOf(stored.get(0).sequence)});
        assertEquals(1, NotificationCleanerProvider.getNotificationCount());
        ToolsTestSupport.app().getContentResolver().delete(NotificationCleanerProvider.getNotificationsUri(ToolsTestSupport.app()), null, null);
        assertEquals(0, NotificationCleanerProvider.getNotificationCount());
    }
}
