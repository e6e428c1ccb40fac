package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BadgeWorkTest {
    @Test
    public void wallpaperBadgeWorkRunsEachDay() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        WorkScheduler.getInstance().scheduleWallpaperBadgeUpdate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertFalse(prefs.getBoolean("pref_key_package_prepared", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(waitForBadge(prefs));
        assertTrue(prefs.getBoolean("should_show_package_badge", false));

        prefs.putBoolean("pref_key_package_prepared", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        assertTrue(waitForBadge(prefs));
    }

    /** The worker runs off the main thread and sends the badge on it. */
    private static boolean waitForBadge(PrefsManager prefs) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (prefs.getBoolean("pref_key_package_prepared", false)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
