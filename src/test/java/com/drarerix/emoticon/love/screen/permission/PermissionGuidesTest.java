package com.drarerix.emoticon.love.screen.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResourceIds;
import com.tormerio.permissions.CustomPermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuidesTest {

    @Before
    public void setUp() {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void overlayGuideAsksForDrawingOverOtherApps() {
        FloatWindowPermissionGuide overlay = Robolectric.buildActivity(FloatWindowPermissionGuide.class).setup().get();
        overlay.findViewById(R.id.wu).performClick();
        Intent asked = shadowOf(overlay).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void deniedPermissionsAlertSendsToTheAppSettings() {
        Intent denied = new Intent().putExtra("permissions", new String[]{Manifest.permission.CAMERA})
                .putExtra("grant_results", new int[]{-1});
        Robolectric.buildActivity(CustomPermissionRequestActivity.class, denied).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(PermissionUtils.getDeniedPermissionTitle(new String[]{Manifest.permission.CAMERA}, new int[]{-1}),
                ((TextView) dialog.findViewById(ResourceIds.id.title)).getText().toString());
    }

    @Test
    public void deniedPermissionsAlertSettingsButtonOpensTheAppSettings() {
        Intent denied = new Intent().putExtra("permissions", new String[]{Manifest.permission.CAMERA})
                .putExtra("grant_results", new int[]{-1});
        CustomPermissionRequestActivity alert = Robolectric.buildActivity(CustomPermissionRequestActivity.class, denied).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.id.positive_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(alert).getNextStartedActivity().getAction());
    }
}
