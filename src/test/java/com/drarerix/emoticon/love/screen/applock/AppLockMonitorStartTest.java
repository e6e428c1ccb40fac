package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.MainProcessStartup;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLockMonitorStartTest {

    @Test
    public void theAppStartWatchesTheAppInFrontAndLocksALockedOne() throws Exception {
        Context context = LockTestSupport.init();
        // A new process: no monitor yet. The main process's start builds it with its lock window.
        Field instance = AppLockMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainProcessStartup.start();
        assertNotNull(AppLockMonitor.getInstance().lockWindow);

        // The monitor is process-wide: an earlier test may have left it polling on a looper since reset.
        AppLockProvider.stopMonitoring();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "test.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = "test.chat";
        shadowOf(context.getPackageManager()).installPackage(chat);
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        AppLockProvider.lockApp("test.chat");
        // The tracker is a process singleton: earlier tests may have left it started.
        AppLockProvider.stopMonitoring();
        AppLockProvider.startMonitoring();

        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("test.chat")
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .build());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockFloatActivity.class.getName(), shown.getComponent().getClassName());
        AppLockProvider.stopMonitoring();
    }
}
