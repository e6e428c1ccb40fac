package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.debug.DebugActivity;
import com.drarerix.emoticon.love.screen.notification.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    @Test
    public void keepsTheToolbarInTheForegroundUntilTheStopEvent() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationHelper3 toolbar = NotificationHelper3.getInstance();
        toolbar.enable();
        assertNotNull(toolbar.foregroundNotification);

        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        assertSame(toolbar.foregroundNotification, shadowOf(service).getLastForegroundNotification());

        EventBus.post("stop_keep_alive");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(toolbar.foregroundNotification);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(NotificationHelper3.TOOLBAR_ID));
    }

    @Test
    public void debugActivityFinishesOnceItsActionIsDone() {
        Intent intent = new Intent("com.drarerix.emoticon.love.screen.debug.ACTION_GC")
                .setClass(RuntimeEnvironment.getApplication(), DebugActivity.class);
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
    }
}
