package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.QuickSettingsItemView;

import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {

    private static int icon(QuickSettingsItemView item) {
        return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static String title(QuickSettingsItemView item) {
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    @Test
    public void itemsShowTheSystemStateAndToggleIt() {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        FrameLayout panel = new FrameLayout(host);
        host.setContentView(panel);

        // Bluetooth: off, then on after a tap.
        BluetoothAdapter.getDefaultAdapter().disable();
        BluetoothSettingsItemView bluetooth = new BluetoothSettingsItemView(host, null);
        assertEquals(R.drawable.settings_bluetooth_svg, icon(bluetooth));
        assertEquals(app.getString(R.string.ab2), title(bluetooth));
        bluetooth.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.settings_bluetooth_active_svg, icon(bluetooth));

        // Wi-Fi: off shows unavailable; a tap turns it on and the broadcast shows it searching.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WifiSettingsItemView wifiItem = new WifiSettingsItemView(host, null);
        panel.addView(wifiItem);
        assertEquals(R.drawable.settings_wifi_svg, icon(wifiItem));
        wifiItem.performClick();
        assertTrue(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.ab8), title(wifiItem));
        assertTrue(icon(wifiItem) != R.drawable.settings_wifi_svg);
        panel.removeView(wifiItem);
    }

    @Test
    public void settingItemsWriteTheSystemSettingAndShowIt() {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        ContentResolver resolver = host.getContentResolver();
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);

        // Rotation: locked, then auto-rotate after a tap, locked again after another.
        AutoRotateSettingsItemView rotation = new AutoRotateSettingsItemView(host, null);
        assertEquals(R.drawable.settings_auto_rotate_svg, icon(rotation));
        rotation.performClick();
        assertEquals(1, Settings.System.getInt(resolver, "accelerometer_rotation", -1));
        assertEquals(R.drawable.settings_auto_rotate_active_svg, icon(rotation));
        rotation.performClick();
        assertEquals(0, Settings.System.getInt(resolver, "accelerometer_rotation", -1));

        // Sound: a tap silences the ringer, another brings it back.
        SilenceSettingsItemView sound = new SilenceSettingsItemView(host, null);
        host.setContentView(sound);
        sound.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.settings_ringer_silent_svg, icon(sound));
        sound.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // Another app silences the ringer and sets it back: the tile follows each.
        for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL}) {
            audio.setRingerMode(mode);
            host.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.settings_ringer_svg, icon(sound));

        // Vibration: a tap turns vibrating while ringing on.
        VibrationSettingsItemView vibration = new VibrationSettingsItemView(host, null);
        vibration.performClick();
        assertEquals(1, Settings.System.getInt(resolver, "vibrate_when_ringing", -1));
        assertEquals(R.drawable.settings_vibration_active_svg, icon(vibration));
    }
}
