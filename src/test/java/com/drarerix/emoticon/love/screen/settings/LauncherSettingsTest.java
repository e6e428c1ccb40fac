package com.drarerix.emoticon.love.screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.DefaultScreenConfig;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.GuideHolder;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.badge.BadgeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher settings keep their switches, open their sub-screens and ask for a rating. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {

    @Test
    public void switchIsKeptAndRowsOpenTheirScreens() {
        // the call assistant row reads its config, which start-up (AppInitTask) sets; the call tests
        // use the same one
        CallIdleController.init(new DefaultScreenConfig());
        LauncherSettingsActivity activity = Robolectric.setupActivity(LauncherSettingsActivity.class);
        boolean before = FeatureConfig.isPerformanceCenterEnabled();
        assertEquals(before, ((SwitchCompat) activity.findViewById(R.id.yj)).isChecked());
        activity.findViewById(R.id.yf).performClick();
        assertEquals(!before, FeatureConfig.isPerformanceCenterEnabled());

        // the notification toolbar row turns the toolbar notification on and off
        boolean toolbar = FeatureConfig.isNotificationToolbarEnabled();
        activity.findViewById(R.id.o5).performClick();
        assertEquals(!toolbar, FeatureConfig.isNotificationToolbarEnabled());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(!toolbar, shadowOf(nm).getNotification(NotificationHelper3.TOOLBAR_ID) != null);

        LauncherSettingsActivity again = Robolectric.setupActivity(LauncherSettingsActivity.class);
        assertEquals(!before, ((SwitchCompat) again.findViewById(R.id.yj)).isChecked());
        assertEquals(!toolbar, ((SwitchCompat) again.findViewById(R.id.y8)).isChecked());

        again.findViewById(R.id.xu).performClick();
        assertEquals(BadgeSettingsActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // rate us: the five-star guide opens over the settings and its "later" closes it
        again.findViewById(R.id.yk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GuideHolder.isGuideVisible());
        AlertDialog rating = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rating.findViewById(R.id.five_star_rate_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GuideHolder.isGuideVisible());
    }

    @Test
    public void lastRowShowsTheAppVersion() throws Exception {
        CallIdleController.init(new DefaultScreenConfig());
        LauncherSettingsActivity activity = Robolectric.setupActivity(LauncherSettingsActivity.class);
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertNotNull(versionName);
        assertEquals(activity.getString(R.string.yg, versionName), ((TextView) activity.findViewById(R.id.yr)).getText().toString());
    }
}
