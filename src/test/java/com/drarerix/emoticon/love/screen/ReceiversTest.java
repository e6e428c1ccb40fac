package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.receiver.OurAppInstalledReceiver;
import com.drarerix.emoticon.love.screen.receiver.UserPresentReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class ReceiversTest {
    @Test
    public void userPresentAllowsTheSmartAssistantBeforeTheEventGoesOut() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> seenByListener = new ArrayList<>();
        ResultListener listener = (event, result) -> seenByListener.add(
                PrefsManager.getInstance(app).getBoolean("pref_key_could_show_smart_assistant", false));
        EventBus.addObserver("user_present", listener);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setClass(app, UserPresentReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.removeObserver(listener);
        }
        assertEquals(1, seenByListener.size());
        assertTrue(seenByListener.get(0));
    }

    @Test
    public void installReferrerIsKeptOnce() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(app, OurAppInstalledReceiver.class)
                .putExtra("referrer", "utm_source=store&utm_medium=organic"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(app, OurAppInstalledReceiver.class)
                .putExtra("referrer", "utm_source=other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store&utm_medium=organic",
                PrefsManager.getInstance(app).getString(ReferrerLogTask.PREF_KEY_REFERRER, null));
        assertEquals(1, Analytics.count("Install_Referrer"));
    }
}
