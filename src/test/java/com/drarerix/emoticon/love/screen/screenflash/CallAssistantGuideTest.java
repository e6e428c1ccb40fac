package com.drarerix.emoticon.love.screen.screenflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CallAssistantPrefs;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.DefaultScreenConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The call assistant guide turns the assistant on, asking for the phone permissions it lacks. */
@RunWith(RobolectricTestRunner.class)
public class CallAssistantGuideTest {

    @Before
    public void setUp() {
        CallIdleController.init(new DefaultScreenConfig());
        CallAssistantPrefs.setCallAssistantEnabled(false);
    }

    @Test
    public void okWithPermissionsTurnsTheAssistantOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        CallAssistantGuideActivity guide = Robolectric.buildActivity(CallAssistantGuideActivity.class).setup().get();
        guide.findViewById(R.id.wu).performClick();

        assertTrue(CallAssistantPrefs.isCallAssistantEnabled());
        assertTrue(guide.hiding);
        assertEquals("Call Assistant is on",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.v0)).getText().toString());
    }

    @Test
    public void okWithoutPermissionsAsksForThem() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        CallAssistantGuideActivity guide = Robolectric.buildActivity(CallAssistantGuideActivity.class).setup().get();
        guide.findViewById(R.id.wu).performClick();

        assertFalse(CallAssistantPrefs.isCallAssistantEnabled());
        assertEquals(21, shadowOf(guide).getLastRequestedPermission().requestCode);
    }
}
