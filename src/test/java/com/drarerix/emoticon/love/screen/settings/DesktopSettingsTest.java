package com.drarerix.emoticon.love.screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.settings.icon.IconSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The desktop settings keep the dock labels, the grid and the icon pack, and open the icon settings. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSettingsTest {

    @Test
    public void settingsAreKeptAndShownAgain() {
        ActivityController<DesktopSettingsActivity> controller =
                Robolectric.buildActivity(DesktopSettingsActivity.class).setup();
        DesktopSettingsActivity activity = controller.get();
        SwitchCompat labels = activity.findViewById(R.id.vl);
        assertTrue(labels.isChecked());

        activity.findViewById(R.id.vk).performClick();
        assertFalse(FeatureConfig.isHotseatLabelVisible());

        activity.findViewById(R.id.ve).performClick();
        AlertDialog grid = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = grid.getListView();
        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 × 5", PrefsManager.getInstance(AppContext2.context).getString("desktop_grid", ""));

        activity.findViewById(R.id.vh).performClick();
        AlertDialog packs = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(packs.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().resume();
        assertFalse(labels.isChecked());
        assertEquals("5 × 5", ((TextView) activity.findViewById(R.id.vg)).getText().toString());
        assertEquals(activity.getString(R.string.xc), ((TextView) activity.findViewById(R.id.vj)).getText().toString());

        activity.findViewById(R.id.vd).performClick();
        assertEquals(IconSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // no sign-in service here: the sign-in screen's cancel reads as a failed sign-in
        activity.findViewById(R.id.vm).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ADD_ACCOUNT, signIn.getAction());
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
    }
}
