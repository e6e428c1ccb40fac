package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.boost.BoostActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

import com.drarerix.emoticon.love.screen.debug.DebugActivity;
import com.drarerix.emoticon.love.screen.notification.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

    /** The toolbar that the service keeps in the foreground: each of its buttons opens its tool. */
    @Test
    public void toolbarButtonsOpenTheirTools() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        View toolbar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.toolbar_boost, R.id.toolbar_cpu_cooler, R.id.toolbar_battery};
        Class<?>[] tools = {BoostActivity.class, CpuCoolDownActivity.class, BatteryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            toolbar.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(tools[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        boolean data = MobileDataUtils.isMobileDataEnabled(app);
        toolbar.findViewById(R.id.toolbar_data).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(!data, MobileDataUtils.isMobileDataEnabled(app));
    }

    @Test
    public void debugActivityFinishesOnceItsActionIsDone() {
        Intent intent = new Intent("com.drarerix.emoticon.love.screen.debug.ACTION_GC")
                .setClass(RuntimeEnvironment.getApplication(), DebugActivity.class);
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void debugActivityStartedWithoutAnActionFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class);
        assertTrue(Robolectric.buildActivity(DebugActivity.class, intent).create().get().isFinishing());
    }
}
