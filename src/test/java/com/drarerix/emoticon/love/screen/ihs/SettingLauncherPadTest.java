package com.drarerix.emoticon.love.screen.ihs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The settings pad opens a system settings page under a float guide, which goes when the user leaves. */
@RunWith(RobolectricTestRunner.class)
public class SettingLauncherPadTest {

    @Test
    public void padOpensAccessibilitySettingsAndTheHomeKeyTakesTheGuideOff() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherFloatWindowManager manager = LauncherFloatWindowManager.getInstance();
        assertTrue(manager.show(app, LauncherFloatWindowManager.GuideType.MAIN, null));
        assertNotNull(manager.overlay);

        Intent start = new Intent(app, SettingLauncherPadActivity.class).putExtra("START_TO", 2);
        ActivityController<SettingLauncherPadActivity> controller =
                Robolectric.buildActivity(SettingLauncherPadActivity.class, start).setup();
        ShadowActivity.IntentForResult settings = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // the recent-apps key while the user is in the settings
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.overlay);

        // coming back from the settings closes the pad
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(controller.get().isFinishing());
    }
}
