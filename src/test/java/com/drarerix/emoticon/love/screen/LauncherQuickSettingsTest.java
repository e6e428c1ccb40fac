package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.desktop.quicksettings.FlashlightSettingsItemView;
import com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView;
import com.drarerix.emoticon.love.screen.desktop.quicksettings.WifiSettingsItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherQuickSettingsTest {

    /** A swipe up on the desktop brings the quick settings up; its toggles switch wifi and the flashlight, which follows the torch switched elsewhere. */
    @Test
    public void swipeUpOpensQuickSettingsWhoseTogglesSwitchWifiAndFlashlight() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        // The flashlight is a process-wide singleton: let it find this test's camera.
        Field flashlight = FlashlightManager.class.getDeclaredField("instance");
        flashlight.setAccessible(true);
        flashlight.set(null, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        int[] at = new int[2];
        launcher.workspace.getLocationInWindow(at);
        float x = at[0] + launcher.workspace.getWidth() / 2f;
        float from = at[1] + launcher.workspace.getHeight() * 0.8f;
        float to = at[1] + launcher.workspace.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.screenManager.getCurrent() instanceof SettingsFeatureView);
        SettingsFeatureView panel = (SettingsFeatureView) launcher.screenManager.getCurrent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Launcher.LauncherState.SETTINGS_FEATURE, launcher.state);

        ViewGroup toggles = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.qs_toggles)).getChildAt(0);
        ((WifiSettingsItemView) toggles.getChildAt(0)).performClick();
        assertTrue(wifi.isWifiEnabled());
        FlashlightSettingsItemView torch = (FlashlightSettingsItemView) toggles.getChildAt(3);
        torch.performClick();
        assertTrue(FlashlightManager.getInstance().on);
        assertEquals(R.drawable.settings_flashlight_active_svg,
                shadowOf(((ImageView) torch.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Another app turns the torch off: the tile shows it off, and one tap lights it again.
        cameras.setTorchMode("0", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.settings_flashlight_svg,
                shadowOf(((ImageView) torch.getChildAt(0)).getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    /** After a slide on the volume bar, a volume change made with the keys shows on the bar. */
    @Test
    public void volumeBarFollowsAVolumeChangedElsewhereAfterASlide() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showSettingsFeature(new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.widget.SeekBar volume = launcher.findViewById(R.id.amv);
        long t = SystemClock.uptimeMillis();
        float y = volume.getHeight() / 2f;
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, volume.getWidth() * 0.8f, y, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, volume.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(volume.getProgress() > 50);

        android.media.AudioManager audio = (android.media.AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 3, 0);
        launcher.getContentResolver().notifyChange(android.provider.Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3 * 100 / audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), volume.getProgress());
    }
}
