package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** An interstitial placement: preloaded through config, cap and adapter, then shown and closed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPlacementTest {

    @After
    public void shippedConfig() {
        ConfigUtils.setConfig(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the one ready ad of placement and returns what its listener heard. */
    private static String showFirst(String placement) {
        final List<String> events = new ArrayList<>();
        InterstitialAd2 ad = InterstitialAdManager2.fetchAds(placement).get(0);
        ad.listener = new InterstitialAd2.InterstitialListener() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        };
        ad.showAd();
        idle();
        return events.toString();
    }

    @Test
    public void greetingsDfpInterstitialReportsItsShowAndClose() {
        InterstitialAdManager2.preload(1, AdPlacement.GREETING);
        idle();
        assertEquals("[shown, closed]", showFirst(AdPlacement.GREETING));
    }

    @Test
    public void shownInterstitialLogsNoShowFailed() {
        Map<String, Object> root = ConfigUtils.load(RuntimeEnvironment.getApplication());
        root.put("app", Collections.singletonMap("firebaseAnalyticsLevel", "debug"));
        ConfigUtils.setConfig(root);
        final List<String> logged = new ArrayList<>();
        AnalyticsBridge.AnalyticsListener shipped = AnalyticsBridge.listener;
        AnalyticsBridge.listener = (name, params) -> logged.add(name + new TreeSet<>(params.keySet()));
        try {
            InterstitialAdManager2.preload(1, AdPlacement.MAIN);
            idle();
            assertEquals("[shown, closed]", showFirst(AdPlacement.MAIN));
            idle();
        } finally {
            AnalyticsBridge.listener = shipped;
        }
        assertFalse(logged.toString(), logged.toString().contains("show_failed"));
        assertTrue(logged.toString(), logged.contains("AcbAds_Info_Impression[thirdparty]"));
    }

    @Test
    public void preloadedInterstitialIsShownOnceAndNoFillLeavesNone() {
        InterstitialAdManager2.preload(1, AdPlacement.MAIN);
        idle();
        assertEquals(1, InterstitialAdManager2.getReadyCount(AdPlacement.MAIN));

        final List<String> events = new ArrayList<>();
        List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds(AdPlacement.MAIN);
        assertEquals(1, ads.size());
        assertEquals(0, InterstitialAdManager2.getReadyCount(AdPlacement.MAIN));
        InterstitialAd2 ad = ads.get(0);
        ad.listener = new InterstitialAd2.InterstitialListener() {
            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        };
        ad.showAd();
        idle();
        assertEquals("[shown, closed]", events.toString());
        assertTrue(ad.isReleased());

        // a vendor without fill leaves the placement without ad
        Map<String, Object> vendor = new HashMap<>();
        vendor.put("type", "ADMOBINTERSTITIAL");
        List<Object> ids = new ArrayList<>();
        ids.add("ca-app-pub-0000000000000000/1");
        vendor.put("ids", ids);
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor);
        Map<String, Object> placement = new HashMap<>();
        placement.put("vendors", vendors);
        Map<String, Object> kind = new HashMap<>();
        kind.put("Empty", placement);
        Map<String, Object> root = new HashMap<>();
        root.put("interstitialAds", kind);
        ConfigUtils.setConfig(root);
        InterstitialAdManager2.preload(1, "Empty");
        idle();
        assertEquals(0, InterstitialAdManager2.getReadyCount("Empty"));
        assertTrue(InterstitialAdManager2.fetchAds("Empty").isEmpty());
    }

    @Test
    public void aClosingScreenDropsTheReleasedInterstitials() throws Exception {
        InterstitialAdManager2.preload(1, AdPlacement.MAIN);
        idle();
        Field field = AdPool.class.getDeclaredField("ready");
        field.setAccessible(true);
        List<?> ready = ((Map<?, List<?>>) field.get(InterstitialAdManager2.getInstance().pool)).get(AdPlacement.MAIN);
        ((Ad) ready.get(0)).destroy();

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ActivityCleaner.onActivityCreated(activity);
        ActivityCleaner.onActivityDestroyed(activity);
        assertTrue(ready.isEmpty());
    }
}
