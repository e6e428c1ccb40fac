package com.drarerix.emoticon.love.screen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarerix.emoticon.love.screen.AdContainerView;
import com.drarerix.emoticon.love.screen.AdHelper;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.InterstitialAd2;
import com.drarerix.emoticon.love.screen.InterstitialAdManager;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SettingsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The gift broadcast shows the interstitial that a feature asked for, as the weel config allows. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGiftTest {
    private LauncherApplication app;
    private InterstitialAdManager manager;

    @Before
    public void setUp() throws Exception {
        RemoteConfig.setConfig(new JSONObject(
                "{\"Application\":{\"WallpaperThemeExitAds\":{\"WeelSwitch\":{\"EmojiWeelEnable\":true}}}}"));
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // installed a day ago: past the new user's quiet time
        SettingsStore.getInstance(app).putLong("lib_app_install_time", System.currentTimeMillis() - 86400000L);
        manager = InterstitialAdManager.getInstance();
        manager.initialize(app);
        manager.pending = false;
    }

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownCount() {
        return PrefsManager.getInstance(AppContext2.appContext).getInt("prefs_interstitial_ad_show_count", 0);
    }

    @Test
    public void giftShowsTheRequestedAdOnce() {
        manager.showFeatureAd("EMOJI");
        idle();
        assertTrue(manager.pending);
        assertEquals(1, InterstitialAdManager2.getReadyCount(AdPlacement.MAIN));

        InterstitialGiftBroadcastReceiver.sendGiftBroadcast(app, true, InterstitialGiftBroadcastReceiver.GiftSource.EMOJI.label);
        idle();
        assertFalse(manager.pending);
        assertEquals(1, shownCount());
        assertEquals(0, InterstitialAdManager2.getReadyCount(AdPlacement.MAIN));

        // a second gift finds no request and shows nothing
        InterstitialGiftBroadcastReceiver.sendGiftBroadcast(app, true, InterstitialGiftBroadcastReceiver.GiftSource.EMOJI.label);
        idle();
        assertEquals(1, shownCount());
    }

    @Test
    public void wallpaperThemeGiftIsHeldByTheTimerButCountsTheClick() {
        manager.pending = true;
        InterstitialAdTimer.markShown();
        InterstitialGiftBroadcastReceiver.sendGiftBroadcast(app, true, InterstitialGiftBroadcastReceiver.GiftSource.WALLPAPER_THEME.label);
        idle();
        assertTrue(PrefsManager.getInstance().getLong("theme_entry_click_time", 0L) > 0L);
        assertTrue(manager.pending);
        assertEquals(0, shownCount());
    }

    @Test
    public void anAdKeptWhileNoLauncherRanShowsWhenTheLauncherStarts() {
        InterstitialAdManager2.preload(1, AdPlacement.MAIN);
        idle();
        InterstitialAd2 ad = AdHelper.findFirstAd(AdPlacement.MAIN);
        final boolean[] shown = {false};
        ad.listener = new InterstitialAd2.InterstitialListener() {
            @Override
            public void onShown() {
                shown[0] = true;
            }
        };
        // kept as tryShowAd keeps a Facebook interstitial that finds no started launcher
        manager.adCache.setAd(ad);
        manager.adFromCache = true;
        PrefsManager.getInstance().putInt("welcome_progress", 3);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AdContainerView loader = null;
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof AdContainerView) {
                loader = (AdContainerView) launcher.dragLayer.getChildAt(i);
            }
        }
        assertTrue(loader != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown[0]);
        assertNull(manager.adCache.ad);
        assertNull(loader.getParent());
    }
}
