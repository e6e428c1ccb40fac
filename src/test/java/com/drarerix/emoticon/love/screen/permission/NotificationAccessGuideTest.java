package com.drarerix.emoticon.love.screen.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessGuideTest {

    @Before
    public void setUp() {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void notificationGuideAsksForNotificationAccess() {
        RequestPermissionGuide notification = Robolectric.buildActivity(RequestPermissionGuide.class,
                new Intent().putExtra("type", "Notification")).setup().get();
        notification.findViewById(R.id.a0w).performClick();
        Intent access = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.getAction());
    }
}
