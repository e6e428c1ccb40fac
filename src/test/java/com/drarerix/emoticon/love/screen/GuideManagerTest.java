package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Debug;
import android.text.format.Formatter;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.boost.BoostActivity;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The desktop's tips go through GuideManager: the type's rule decides, one tip shows at a time. */
@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {

    @Test
    public void boostTipShowsOnceItsRuleAcceptsAndNotAfterItWasDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        // the boost tip is a BoostTipView, which is built on the Launcher
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        org.robolectric.Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();

        // the boost tip rule wants a boost type, a count, a source and an ad (or null)
        assertFalse(manager.show(launcher, GuideManager.GuideType.BOOST_TIP, BoostType.RAM));
        assertNull(manager.getCurrent().type);

        assertTrue(manager.show(launcher, GuideManager.GuideType.BOOST_TIP,
                BoostType.RAM, 120, BoostSource.LOCKER_TOGGLE, null));
        assertEquals(GuideManager.GuideType.BOOST_TIP, manager.getCurrent().type);
        assertTrue(manager.hasVisibleGuide);
        // it shows the freed memory in its host activity
        OverlayFrameLayout tip = LauncherFloatWindowManager.getInstance().overlay;
        String message = ((TextView) tip.findViewById(R.id.aca)).getText().toString();
        assertTrue(message, tip instanceof BoostTipView && message.startsWith(app.getString(R.string.mx) + " 120"));
        assertEquals("com.drarerix.emoticon.love.screen.dialog.LauncherNormalGuideActivity",
                org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // a plain SHOW waits for nothing: with a tip up it is dropped
        assertFalse(manager.show(launcher, GuideManager.GuideType.BOOST_TIP,
                BoostType.RAM, 80, BoostSource.LOCKER_TOGGLE, null));

        manager.dismiss();
        assertFalse(manager.hasVisibleGuide);
        // a dismissed boost tip does not come back
        assertFalse(manager.show(launcher, GuideManager.GuideType.BOOST_TIP,
                BoostType.RAM, 120, BoostSource.LOCKER_TOGGLE, null));
        // each request is counted per type, across starts
        assertTrue(PrefsManager.getInstance(app).getInt("guide_show_count_BOOST_TIP", 0) >= 4);
    }

    @Test
    public void setAsDefaultGuideTipPutsTheGuideViewOverTheSettingsUntilDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();
        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(wm);
        int before = windows.getViews().size();

        assertTrue(manager.show(app, GuideManager.GuideType.SET_AS_DEFAULT_GUIDE, Boolean.FALSE));
        assertEquals(before + 1, windows.getViews().size());
        assertTrue(windows.getViews().get(before) instanceof SetAsDefaultCheckView);

        manager.dismiss();
        com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager.getInstance().dismiss();
        assertEquals(before, windows.getViews().size());
    }

    /** The system tells each process's memory: 50 MB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 50 * 1024;
            return new Debug.MemoryInfo[]{info};
        }
    }

    /** Boosts that free memory while another home is the default: the first, then every third after a show, offer to set this one. */
    @Test
    @Config(shadows = ProcessMemory.class)
    public void effectiveBoostsOfferToSetTheLauncherAsDefault() throws Exception {
        Application app = anotherHomeIsTheDefault();
        for (int boost = 1; boost <= 4; boost++) {
            BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
            ToolsTestSupport.waitFor(activity::isFinishing);
            FloatWindowView card = LauncherFloatWindowManager.getInstance().getView(FloatWindowParams.class);
            assertEquals(boost == 1 || boost == 4, card != null);
            if (card != null) {
                String text = ((TextView) card.findViewById(R.id.set_as_default_boosted_text)).getText().toString();
                assertTrue(text, text.contains(Formatter.formatShortFileSize(app, 50L << 20)));
                card.findViewById(R.id.set_as_default_boosted_close).performClick();
            }
        }
    }

    /** Another home is the default, a game runs in the background, and no guide is showing. */
    private static Application anotherHomeIsTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName otherHome = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(1);
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(otherHome);
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome, home);
        ToolsTestSupport.runInBackground("com.example.game");
        GuideManager.getInstance().dismissAll();
        return app;
    }

    /** The offer after boosts shows three times at most: after two earlier shows, only the next one comes. */
    @Test
    @Config(shadows = ProcessMemory.class)
    public void effectiveBoostsOfferToSetTheLauncherAsDefaultThreeTimesAtMost() throws Exception {
        anotherHomeIsTheDefault();
        PrefsManager.getInstance(AppContext2.MAIN_PREFS).putInt("set_as_default_after_boost_show_times", 2);
        for (int boost = 1; boost <= 4; boost++) {
            BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
            ToolsTestSupport.waitFor(activity::isFinishing);
            FloatWindowView card = LauncherFloatWindowManager.getInstance().getView(FloatWindowParams.class);
            assertEquals("boost " + boost, boost == 1, card != null);
            if (card != null) {
                card.findViewById(R.id.set_as_default_boosted_close).performClick();
            }
        }
    }

    @Test
    public void backOnTheDesktopTheAlertOfTheInstallsSellingPointShowsItsPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        server.createContext("/emoji.png", exchange -> {
            try {
                asked.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("remote_config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("Application").put("SellingPointAlert", new JSONObject().put("adset1", new JSONObject()
                    .put("SellingPoint", "EMOJI").put("AlertPicture", "http://127.0.0.1:" + server.getAddress().getPort() + "/emoji.png")));
            RemoteConfig.setConfig(config);
            // what the install's attribution keeps, and an auto boost that is over
            PrefsManager.getInstance(AppContext2.PREFS_SELLING_POINT).putString("selling_point_id", "adset1");
            PrefsManager.getInstance(AppContext2.PREFS_MAIN).putLong("auto_boost_finish", SystemClock.elapsedRealtime() - 5000);
            PrefsManager.getInstance().putInt("welcome_progress", 3);
            // a new process: the guide manager registers its rules afresh
            Field registered = GuideManager.class.getDeclaredField("context");
            registered.setAccessible(true);
            registered.set(GuideManager.getInstance(), null);
            ActivityController<Launcher> desktop = Robolectric.buildActivity(Launcher.class).setup();
            // asked for at once, the alert waits for its picture
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(ShadowDialog.getLatestDialog());
            asked.countDown();
            ToolsTestSupport.waitFor(() -> PrefsManager.getInstance(AppContext2.PREFS_MAIN).getInt("download_state", 0) == 2);

            desktop.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog alert = ShadowDialog.getLatestDialog();
            Drawable shown = ((ImageView) alert.findViewById(R.id.wr)).getDrawable();
            assertTrue(alert.isShowing() && ((BitmapDrawable) shown).getBitmap().getWidth() == 8);
            // its button opens the feature
            alert.findViewById(R.id.wu).performClick();
            assertEquals(EmojiActivity.class.getName(), shadowOf(desktop.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RemoteConfig.setConfig(null);
            server.stop(0);
        }
    }
}
