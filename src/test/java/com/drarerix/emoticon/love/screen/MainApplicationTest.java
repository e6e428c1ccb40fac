package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startKeepsTheInstallationAndItsTimeAcrossStarts() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        String uuid = MainApplication.getInstallationUuid();
        long installTime = RemoteSettings.getInstance().getLong("lib_app_install_time", 0L);
        assertFalse(TextUtils.isEmpty(uuid));
        assertEquals(uuid, RemoteSettings.getInstanceFor(app).getStringFallback("hs.app.application.installation_uuid", ""));
        assertTrue(installTime > 0L);
        assertTrue(MainApplication.isMainProcess());
        assertNotNull(GdprConsentManager.getState());
        assertEquals(1, MainApplication.getDeviceInfo().launchId);

        app.onCreate();
        assertEquals(uuid, MainApplication.getInstallationUuid());
        assertEquals(installTime, RemoteSettings.getInstance().getLong("lib_app_install_time", 0L));
    }

    @Test
    public void aChangeOfTheMobileDataSwitchReachesTheNotificationToolbar() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        NotificationHelper3.getInstance().mode = NotificationHelper3.Mode.NORMAL;
        List<String> events = new ArrayList<>();
        EventBus.addObserver("notification.mobile.data.change", (event, result) -> events.add(event));

        app.getContentResolver().notifyChange(Settings.Global.getUriFor("mobile_data"), null);
        ShadowLooper.idleMainLooper();

        assertEquals(NotificationHelper3.Mode.MOBILE_DATA, NotificationHelper3.getInstance().mode);
        assertEquals(1, events.size());
    }

    @Test
    public void startUpMakesTheAdPlacementsReady() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        InterstitialAdManager2 interstitials = InterstitialAdManager2.getInstance();
        assertTrue(interstitials.isActive("Game"));
        assertTrue(interstitials.isActive("Cash"));
        // The start placement is activated on the task executor's thread.
        for (int i = 0; i < 50 && !interstitials.isActive(AdPlacement.preloadPlacement); i++) {
            Thread.sleep(20);
        }
        assertTrue(interstitials.isActive(AdPlacement.preloadPlacement));
    }

    @Test
    public void startUpRegistersTheAssistantsAndPassesOnTheScreenTurningOff() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(AppContext.getInstance().getSettings() instanceof NotificationConfig);
        assertTrue(CallIdleController.isInitialized());
        List<String> events = new ArrayList<>();
        EventBus.addObserver("screen_off", (event, result) -> events.add(event));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
    }

    @Test
    public void aVersionNameWithATagStillComparesWhenTheCodeIsMissing() {
        RuntimeEnvironment.getApplication();
        MainApplication.getDeviceInfo().versionCode = -1;
        MainApplication.getDeviceInfo().versionName = "1.2.4-beta";
        MainApplication.getConfigInfo().versionName = "1.2.3";
        assertTrue(AppVersionInfo.isVersionUpgraded());
    }
}
