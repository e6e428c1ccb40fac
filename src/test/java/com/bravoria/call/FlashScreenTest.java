package com.bravoria.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.daltator.color.phone.activity.FlashSettingActivity;
import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.FlashlightManager;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** A ringing call brings up the screen flash in the chosen theme, with the torch flashing (as set) until the call ends. */
@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
        Config2.getInstance().reload();
    }

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550001");
    }

    private static Intent nextFlashScreen(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (FlashScreenActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aRingingCallShowsTheThemeAndFlashesTheTorchUntilItEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        // The flashlight is a process-wide singleton: let it find this test's camera.
        Field flashlight = FlashlightManager.class.getDeclaredField("instance");
        flashlight.setAccessible(true);
        flashlight.set(null, null);
        RemoteConfig.setConfig(new JSONObject(
                "{\"Application\":{\"ScreenFlash\":{\"Themes\":[{\"Id\":1,\"Name\":\"Neon\",\"Type\":1}]}}}"));
        LauncherSetup.setUp();
        // The call flash is switched on in its settings.
        FlashSettingActivity settings = Robolectric.buildActivity(FlashSettingActivity.class).setup().get();
        settings.findViewById(R.id.call_flash_switch).performClick();

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = nextFlashScreen(app);
        ActivityController<FlashScreenActivity> controller = Robolectric.buildActivity(FlashScreenActivity.class, shown).setup();
        FlashScreenActivity screen = controller.get();
        assertEquals("5550001", ((TextView) screen.findViewById(R.id.flash_screen_number)).getText().toString());
        assertEquals("Neon", ((TextView) screen.findViewById(R.id.flash_screen_theme)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent close = nextFlashScreen(app);
        assertNull(close.getStringExtra(FlashScreenActivity.松));
        controller.newIntent(close);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
