package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
