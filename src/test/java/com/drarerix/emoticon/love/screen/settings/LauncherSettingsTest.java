package com.drarerix.emoticon.love.screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.bravoria.libchargingshow.activity.ChargingShowActivity;
import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.DefaultScreenConfig;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.GuideHolder;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.badge.BadgeSettingsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The launcher settings keep their switches, open their sub-screens (the charging show among them) and ask for a rating. */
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
    public void chargingShowRowLeadsToAShowThatPluggingInBringsUp() throws Exception {
        // The manager outlives the application of an earlier test: point it at this one's settings.
        ChargingShowManager manager = ChargingShowManager.getInstance();
        manager.hide();
        manager.preferences = PrefsManager.getInstance(RuntimeEnvironment.getApplication().getPackageName() + "_ChargingShow");
        ShadowSettings.setCanDrawOverlays(true);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"ChargingShow\":{\"Styles\":["
                + "{\"Name\":\"charging_show_finger\",\"PreviewImage\":\"\",\"Mp4\":\"\"}]}}}"));
        LauncherSettingsActivity settings = Robolectric.setupActivity(LauncherSettingsActivity.class);
        settings.findViewById(R.id.launcher_settings_charging_show).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChargingShowActivity.class.getName(), opened.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(ChargingShowActivity.class, opened).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity preview = Robolectric.buildActivity(ChargingShowPreviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.charging_show_apply_btn).performClick();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.windowView);
        manager.hide();
        RemoteConfig.setConfig(null);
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
