package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    @Test
    public void startRunsTheCrashReporterSessionAndAttributionTasks() {
        // EarlyStartup: the crash reporter's host got its kit, the session services the app (the
        // first one of this process: later starts leave it).
        assertTrue(LauncherApplication.crashReportingInitialized);
        assertTrue(ContextSource.current().kits[0] instanceof Analytics2);
        assertTrue(ApplicationHolder.appContext instanceof MainApplication);
        assertNotNull(RegionManager.getInstance().countryFetcher);
        // MainProcessStartup: a new user's install is reported once, keyed by its ad set.
        assertTrue(PrefsManager.getInstance(AppContext2.COMMON).contains("selling_point_id"));
        // The game feed starts with the app's listeners: game events are sent while analytics are on.
        assertTrue(FeastManager.listener instanceof LauncherApplication$10);
        assertTrue(GameLauncher.getInstance().isListenerActive());
        assertNotNull(ServiceConfigHolder.getInstance().config);
    }

    @Test
    public void idleStartRecordsRetentionOnlyAfterSixHours() {
        PrefsManager launcher = PrefsManager.getInstance(AppContext2.LAUNCHER);
        idleMainThread();
        assertEquals(0, launcher.getInt("pref_key_launcher_usage_level", 0));

        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 7 * 3600_000L);
        PostStartupTasks.run();
        idleMainThread();
        assertEquals(1, launcher.getInt("pref_key_launcher_usage_level", 0));
    }

    /** The main thread handles a message and then waits: its idle handlers run. */
    private static void idleMainThread() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
