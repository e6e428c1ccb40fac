package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AutoScrollCircleLayout;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeDissertationActivity;
import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A theme campaign shows its catalog themes in a carousel; the button follows the shown theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCampaignTest {

    private static JSONObject theme(String name) throws Exception {
        return new JSONObject().put("Name", name).put("Boutique", false).put("UpdateId", 1)
                .put("PreviewImages", new JSONArray().put("http://127.0.0.1/p/" + name + ".jpg"));
    }

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void carouselShowsCampaignThemesAndTheButtonFollowsTheShownOne() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Themes", new JSONObject().put("OnlineDescriptions", new JSONObject()
                .put("com.themelab.launcher.love", theme("Love"))
                .put("com.themelab.launcher.sea", theme("Sea")))));
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.themelab.launcher.love";
        shadowOf(app.getPackageManager()).installPackage(installed);
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);

        CampaignBean campaign = new CampaignBean();
        campaign.name = "Summer";
        campaign.themePackages = Arrays.asList("com.themelab.launcher.love", "com.themelab.launcher.sea");
        Intent intent = new Intent(app, ThemeDissertationActivity.class).putExtra("bundle_key_data_campaign", campaign);
        ThemeDissertationActivity activity = Robolectric.buildActivity(ThemeDissertationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) activity.findViewById(R.id.a3h);
        TextView button = (TextView) activity.findViewById(R.id.a3a);
        assertEquals("Love", title.getText().toString());
        // Installed, so it can be applied.
        assertEquals(activity.getString(R.string.jz), button.getText().toString());

        AutoScrollCircleLayout<?> carousel = (AutoScrollCircleLayout<?>) activity.findViewById(R.id.a3g);
        carousel.pager.setCurrentItem(carousel.pager.getCurrentItem() + 1, false);
        assertEquals("Sea", title.getText().toString());
        assertEquals(activity.getString(R.string.xr), button.getText().toString());
    }
}
