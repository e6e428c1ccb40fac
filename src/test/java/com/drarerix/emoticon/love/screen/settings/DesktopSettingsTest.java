package com.drarerix.emoticon.love.screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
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
import org.robolectric.annotation.GraphicsMode;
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backArrowIsDrawnInTheTitlesColour() {
        DesktopSettingsActivity activity = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        Toolbar bar = activity.findViewById(R.id.mx);
        int titleColor = 0;
        View arrow = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView) {
                titleColor = ((TextView) child).getCurrentTextColor();
            } else if (child instanceof ImageButton) {
                arrow = child;
            }
        }
        Bitmap drawn = Bitmap.createBitmap(arrow.getWidth(), arrow.getHeight(), Bitmap.Config.ARGB_8888);
        arrow.draw(new Canvas(drawn));
        int strongest = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) > Color.alpha(strongest)) {
                    strongest = drawn.getPixel(x, y);
                }
            }
        }
        assertEquals(Integer.toHexString(titleColor), Integer.toHexString(strongest));
    }
}
