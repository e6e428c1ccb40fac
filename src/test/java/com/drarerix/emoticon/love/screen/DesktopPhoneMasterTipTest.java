package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The phone master tip offers the tool whose check failed; its button starts that tool. */
@RunWith(RobolectricTestRunner.class)
public class DesktopPhoneMasterTipTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void cpuCoolerTipStartsTheCoolerAndCloses() throws Exception {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 4 * 3600 * 1000L);
        // slot 9 of the rates is the CPU cooler, offered while the CPU was not cooled lately
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"DesktopTips\":{\"MasterSwitch\":true,"
                + "\"PhoneMaster\":{\"PhoneMasterEnabled\":true},\"DesktopTipsShowRate\":{\"GreetingShowRate\":0,"
                + "\"OtherContentRate\":\"0|0|0|0|0|0|0|0|0|100|100|100|100\"}}}}"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        idle(100);
        controller.start().resume().visible();
        idle(500);
        Launcher launcher = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_pm_cpu),
                ((TextView) dialog.findViewById(R.id.tips_phone_master_text)).getText().toString());

        dialog.findViewById(R.id.tips_phone_master_go).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CpuCoolDownActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertNull(launcher.desktopTipsManager.dialog);
    }
}
