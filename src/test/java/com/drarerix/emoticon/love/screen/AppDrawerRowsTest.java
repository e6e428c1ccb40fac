package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;
import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The vertical drawer's rows besides the apps: set-as-default, promotions, games, the top ad. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerRowsTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static Launcher openDrawer(String config) throws Exception {
        LauncherHomeTest.installApps(3);
        RemoteConfig.setConfig(new JSONObject(config));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        return launcher;
    }

    static RecyclerView list(Launcher launcher) {
        View drawer = launcher.allAppsView;
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 1920);
        return launcher.findViewById(R.id.a67);
    }

    /** The drawer list's row whose view (or tag) is of that class. */
    private static View row(Launcher launcher, Class<?> type) {
        RecyclerView list = list(launcher);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (type.isInstance(child) || type.isInstance(child.getTag())) {
                return child;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " row");
    }

    @Test
    public void notTheDefaultHomeTheDrawerOffersSetAsDefault() throws Exception {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        Launcher launcher = openDrawer("{}");
        TextView button = list(launcher).findViewById(R.id.a74);
        assertEquals(launcher.getString(R.string.qy), button.getText().toString());
        button.performClick();
        Intent flow = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SetAsDefaultWarningActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals(DefaultLauncherChecker.Source.ALL_APPS_BANNER.ordinal(), flow.getIntExtra("show.set.default.source", -1));

        // the horizontal drawer (the switch in the drawer's search bar) offers it too
        launcher.findViewById(R.id.a71).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView paged = launcher.findViewById(R.id.a65).findViewById(R.id.a74);
        assertEquals(launcher.getString(R.string.qy), paged.getText().toString());
    }

    @Test
    public void promotionAndGameRowsOpenTheirScreens() throws Exception {
        String promotions = ",\"Themes\":{\"Promotion\":{\"Items\":[{\"PackageName\":\"com.example.theme\","
                + "\"DisplayName\":\"Blue\",\"Icon\":\"drawable://a20\"},{\"PackageName\":\"com.example.red\","
                + "\"DisplayName\":\"Red\",\"Icon\":\"drawable://a20\"}]}}}";
        Launcher launcher = openDrawer("{\"Application\":{\"AppDrawerAdsEnabled\":true}" + promotions);
        row(launcher, PromotionItem.class).performClick();
        Intent theme = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeOnlineActivity.class.getName(), theme.getComponent().getClassName());

        launcher.onBackPressed();
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"AppDrawerAdsEnabled\":true,"
                + "\"GameCenter\":{\"GameListInAppdrawer\":true}}" + promotions));
        launcher.findViewById(R.id.all_apps_button).performClick();
        row(launcher, Game.class).performClick();
        assertEquals("launcher.action.game.lucky", shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aSinglePromotionHasItsRow() throws Exception {
        Launcher launcher = openDrawer("{\"Application\":{\"AppDrawerAdsEnabled\":true},\"Themes\":{\"Promotion\":{\"Items\":"
                + "[{\"PackageName\":\"com.example.theme\",\"DisplayName\":\"Blue\",\"Icon\":\"drawable://a20\"}]}}}");
        assertEquals("com.example.theme", ((PromotionItem) row(launcher, PromotionItem.class).getTag()).packageName);
    }

    @Test
    public void openingTheDrawerFillsItsTopAd() throws Exception {
        Launcher launcher = openDrawer("{\"Application\":{\"AppDrawerAdsEnabled\":true}}");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        View ad = row(launcher, NativeAdContainer.class);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.a6d)).getText().toString());
        assertTrue(ad.getWidth() > 0);
    }

    /** The drawer list's icon preview is wide enough to hold an icon of the grid's icon size, with a margin. */
    @Test
    public void iconPreviewHoldsAnIcon() throws Exception {
        Launcher launcher = openDrawer("{}");
        View preview = ((android.view.ViewGroup) list(launcher).getParent()).getChildAt(0);
        assertTrue(preview.toString(), preview.getWidth() > launcher.cellSizeCalculator.iconSize);
    }
}
