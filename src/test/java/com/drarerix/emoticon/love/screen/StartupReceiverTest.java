package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupReceiverTest {
    @Test
    public void bootCountsTellsTheSystemIsReadyAndStartsTheClock() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefsManager.getInstance(AppContext2.mainContext).getInt("startup_count", 0));
        boolean ready = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            ready |= "com.drarerix.emoticon.love.screen.SYSTEM_READY".equals(sent.getAction());
        }
        assertTrue(ready);

        // The clock receiver is up: a time change reaches the clock views' event.
        final int[] ticks = {0};
        EventBus.addObserver("clock_time_changed", (event, result) -> ticks[0]++);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticks[0] > 0);
    }
}
