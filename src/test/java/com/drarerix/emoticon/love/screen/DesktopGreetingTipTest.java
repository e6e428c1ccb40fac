package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** With greetings at full rate, the desktop tip is the greeting of the time of day, once a day. */
@RunWith(RobolectricTestRunner.class)
public class DesktopGreetingTipTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void greetingOfTheTimeOfDayShowsOnceAndCloses() throws Exception {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 4 * 3600 * 1000L);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"DesktopTips\":{\"MasterSwitch\":true,"
                + "\"IntervalTime\":0,\"DesktopTipsShowRate\":{\"GreetingShowRate\":100}}}}"));
        GreetingManager.GreetingType due = GreetingManager.getGreetingType();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        idle(100);
        controller.start().resume().visible();
        idle(1000);
        Launcher launcher = controller.get();
        GreetingView greeting = launcher.desktopTipsManager.greetingView;
        assertSame(launcher.dragLayer, greeting.getParent());
        assertEquals(due, greeting.getGreetingType());
        assertFalse(((TextView) greeting.findViewById(R.id.b8_)).getText().toString().isEmpty());
        // shown today: the same greeting is not due again
        assertEquals(GreetingManager.GreetingType.NONE, GreetingManager.getGreetingType());

        greeting.findViewById(R.id.b8a).performClick();
        idle(1000);
        assertNull(greeting.getParent());
        assertNull(launcher.desktopTipsManager.greetingView);
        assertNotEquals(0L, PrefsManager.getInstance(AppContext2.context).getLong("desktop_tips_last_show_time", 0L));
    }
}
